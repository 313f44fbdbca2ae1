/*
 * Shows one tournament's detail screen. It takes the tournament id from the route and asks
 * TournamentViewModel for the detail. From the response it fills the header (cover, name, dates,
 * prize money, location) and builds one pager tab for each tab id that TournamentTab recognises;
 * each page fragment is built through ARouter with the id and game arguments. A toolbar button
 * calls CommonViewModel to follow, and unfollowing asks for confirmation first; the result updates
 * isFollow and the icon. mTabItems is the shared list behind the pager count, tab titles and tab
 * selection.
 */
package com.seltetix.score.tournament.func.detail

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.Toasts
import com.seltetix.commonjisu.extensions.loadRoundCornersWithBorder
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.config.TournamentTab
import com.seltetix.score.tournament.util.DateFormatter
import com.seltetix.score.tournament.vm.TournamentDetailResponse
import com.seltetix.score.tournament.vm.TournamentInfoResponse
import com.seltetix.score.tournament.vm.TournamentInfoTab
import com.seltetix.score.tournament.vm.TournamentInfoTabWrap
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.dp
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.dialog.PromptDialog
import com.pellario.lib.toolkit.utils.TraceUtils
import com.pellario.lib.toolkit.widget.FixViewPager
import com.pellario.lib.toolkit.widget.VectorCompatTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 锦标赛详情
 */
@Route(path = "/tournament/detail")
class TournamentDetailActivity : MultipleLanActivity() {
    val TAG = "TournamentDetailActivity"

    /**
     * Filled by ARouter.inject from the route extra "args_extra_value"; the same key is passed on
     * to every page fragment.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTournamentId: String

    /**
     * Set only when the detail observer delivers a non-null response, and always before mTabItems
     * is filled, so createFragment can read info and tabs from it.
     */
    private lateinit var mResponse: TournamentDetailResponse
    /**
     * Server tab data kept so findTabDataById can hand the info page its TournamentInfoTab.
     */
    private lateinit var mTabDatas: List<TournamentInfoTab>
    private var toolbar_menu: AppCompatImageView? = null
    /**
     * Local copy of the follow state; it decides whether a toolbar tap opens the unfollow dialog
     * or follows at once.
     */
    private var isFollow = false

    /**
     * Holds only tabs whose id TournamentTab.fromId recognises, in server order; the pager, titles
     * and selection all index into it.
     */
    private val mTabItems = ArrayList<DetailTabItem>()

    private val mViewModel: TournamentViewModel by viewModel()
    private val commonViewModel: CommonViewModel by viewModel()

    /**
     * Built once, on first use; with setDismissOnClick(false) each button closes the dialog
     * itself, and the positive button sends the same request as following before closing.
     */
    private val cancelFollowDialog: PromptDialog by lazy {
        PromptDialog.PromptDialogBuilder(this)
            .setTitle(R.string.follow_cancel)
            .setMessage(this.getString(R.string.follow_cancel_sure_hint, this.getString(R.string.follow_tournament)))
            .setGravity(Gravity.CENTER)
            .setDismissOnClick(false)
            .setPositiveButton(R.string.follow_no_more) { dialog, _ ->
                requestFollow()
                dialog.dismiss()
            }
            .setNeutralButton(R.string.follow_continue) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun isToolbarOverlay() = true

    override fun getToolbarLayoutId(): Int = R.layout.toolbar_tournament_detail
    override fun getContentLayoutId(): Int = R.layout.fragment_tournament_detail

    override fun initData(savedInstanceState: Bundle?) {
        // initData runs before initView: the route's tournament id must be injected first
        ARouter.getInstance().inject(this)
        setTitle("")
        // With no id there is nothing to load, so the screen closes before any request is made.
        if (TextUtils.isEmpty(mTournamentId)) {
            finish()
            return
        }

        val fixViewPager = findViewById<FixViewPager>(R.id.vp_tournament_detail)
        // The count comes from mTabItems, so the pager shows nothing until setupTournamentTab
        // fills the list and calls notifyDataSetChanged.
        fixViewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = mTabItems.size
            override fun getItem(position: Int): Fragment {
                mTabItems[position].apply {
                    return createFragment(this)
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getString(mTabItems[position].titleResId)
            }
        }
        val tabLayout = findViewById<TabLayout>(R.id.tab_tournament_detail)
        tabLayout.setupWithViewPager(fixViewPager)

        mViewModel.requestGetTournamentDetail(mTournamentId)
        // A null payload is ignored. On success the header and tabs are filled first, then
        // info.isFollow == 1 sets the followed icon. Errors arrive in the second lambda and are
        // shown as a toast.
        mViewModel.tournamentDetailObserver.jsObserve(this, { t ->
            t?.let {
                this.mResponse = it

                setupTournamentInfo(it.info!!)
                setupTournamentTab(it.tabs!!)

                isFollow = it.info?.isFollow == 1
                toolbar_menu?.setImageResource(
                    if (isFollow)
                        R.drawable.ic_global_favourite_white_soild
                    else
                        R.drawable.ic_global_favourite_white
                )

            }

        }, {
            Toasts.show(this, it)
        })

        // Only code 0 changes state; any other code leaves isFollow and the icon as they were. A
        // null data or any follow value other than 1 counts as not followed.
        commonViewModel.followObserver.observe(this, Observer { t ->
            if(t.code == 0) {
                isFollow = t.data?.follow == 1
                toolbar_menu?.setImageResource(
                    if (isFollow)
                        R.drawable.ic_global_favourite_white_soild
                    else
                        R.drawable.ic_global_favourite_white
                )
                if(isFollow) {
                    Toasts.show(this, R.string.follow_success)
                } else {
                    Toasts.show(this, R.string.follow_canceled)
                }
            }
        })
    }

    /**
     * Runs after initData; it wires the toolbar follow button and styles the overlaid toolbar.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        toolbar_menu = mToolbar?.findViewById(R.id.toolbar_menu)
        toolbar_menu?.let {
            it.click {
                // Followed: ask before unfollowing. Not followed: follow straight away. isAllCaps
                // false keeps the dialog button labels in their own letter case.
                if(isFollow) {
                    cancelFollowDialog.show()
                    cancelFollowDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                        isAllCaps = false
                    }
                    cancelFollowDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.apply {
                        isAllCaps = false
                    }
                } else requestFollow()
            }
        }

        mToolbar?.setNavigationIconTint(Color.WHITE)
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        setToolbarShownLine(false)

        setViewHeight()

        val emptyView = findViewById<View>(R.id.layout_loading_empty)
            .findViewById<TextView>(R.id.tv_load_state_empty)
        emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_load_state_empty_tournament, 0, 0)
        emptyView.setText(R.string.load_state_empty_no_data)
    }

    /**
     * 适配沉浸式 Toolbar
     */
    private fun setViewHeight() {
        // Posted to the decor view so it runs after layout, when real heights are known. The
        // toolbar overlays the content, so its height is added: toolbar 56px and blue background
        // 200px give 256px, and the icon's top margin grows by 56px.
        window.decorView.post(Runnable {
            findViewById<View>(R.id.v_bg_blue).apply {
                val params = this.layoutParams
                params.height = this.height + mToolbar!!.height
                this.layoutParams = params
            }
            findViewById<ImageView>(R.id.iv_tournament_detail_icon).apply {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = params.topMargin + mToolbar!!.height
                this.layoutParams = params
            }
        })
    }


    private fun requestFollow() {
        commonViewModel.requestatchFollow(mTournamentId)
    }

    /**
     * Linear search by id; returns null when no tab data has that id.
     */
    private fun findTabDataById(tabId: Int): TournamentInfoTab? {
        for (tabData in mTabDatas) {
            if (tabId == tabData.id) return tabData
        }
        return null
    }

    //region TabLayout =====================

    private fun findTabItemByTitle(title: String): DetailTabItem? {
        for (item in mTabItems) {
            if (TextUtils.equals(title, getString(item.titleResId))) return item
        }
        return null
    }

    private fun setSelectedTabWithTag(selectedTabId: Int) {
        val tag = "${TAG} setSelectedTabWithTag "
        TraceUtils.begin(tag)
        // Selection runs later on the main thread. If no item has selectedTabId, nothing is
        // selected and the pager stays on its current page. The trace brackets only the launch,
        // not the selection.
        GlobalScope.launch(Dispatchers.Main) {
            val findItem = mTabItems.find {
                it.tabId == selectedTabId
            } ?: return@launch

            findViewById<TabLayout>(R.id.tab_tournament_detail).apply {
                getTabAt(mTabItems.indexOf(findItem))?.select()
            }
        }
        TraceUtils.end(tag)
    }

    //endregion

    private fun setupTournamentInfo(info: TournamentInfoResponse) {
        findViewById<ImageView>(R.id.iv_tournament_detail_icon).loadRoundCornersWithBorder(
            info.cover,
            placeholder = R.drawable.ic_default_tournament_cover_place_holder,
            error = R.drawable.ic_default_tournament_cover_place_holder)

        findViewById<TextView>(R.id.tv_tournament_detail_name).text = info.name
        findViewById<TextView>(R.id.tv_tournament_detail_time).text =
            getString(R.string.tournament_start_end_time_format,
                DateFormatter.formatDate(info.startTime),
                DateFormatter.formatDate(info.endTime)
            )

        // Without prize money the money line is hidden and location moves to the top of the parent
        // with a 10dp margin.
        if (TextUtils.isEmpty(info.money)) {
            findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_money).run {
                visibility = View.GONE
            }

            findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_location).run {
                this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.topMargin = this@TournamentDetailActivity.dp(10f).toInt()
                }
            }
        } else {
            // With prize money, location is centred vertically on the money line by pinning its
            // top and bottom to it.
            findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_money).run {
                visibility = View.VISIBLE
            }

            findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_location).run {
                this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.bottomToBottom = R.id.tv_tournament_detail_money
                    this.topToTop = R.id.tv_tournament_detail_money
                    this.topMargin = 0
                }
            }
        }



        findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_money).text = info.money

        findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_location).text = info.location
        // Location is shown only when the server sent a non-empty value.
        findViewById<VectorCompatTextView>(R.id.tv_tournament_detail_location).visibility =
            if (TextUtils.isEmpty(info.location)) View.GONE else View.VISIBLE
    }

    private fun setupTournamentTab(tabWrap: TournamentInfoTabWrap) {
        val tabDatas = tabWrap.tabs
        // For null or empty tabs the tab bar is hidden and the empty state shown; mTabItems and
        // mTabDatas keep their previous contents.
        if (tabDatas.isNullOrEmpty()) {
            findViewById<TabLayout>(R.id.tab_tournament_detail).visibility = View.GONE
            findViewById<View>(R.id.layout_loading_empty).visibility = View.VISIBLE
        } else {
            // Clearing first keeps a repeated response from adding duplicate tabs.
            mTabItems.clear()
            mTabDatas = tabDatas

            for (tabData in mTabDatas) {
                // Ids that fromId does not know are skipped, so mTabItems can be shorter than
                // mTabDatas.
                val item = TournamentTab.fromId(tabData.id)
                item?.let {
                    mTabItems.add(DetailTabItem(it.id, it.titleResId, it.tag))
                }
            }

            findViewById<FixViewPager>(R.id.vp_tournament_detail).adapter?.notifyDataSetChanged()
            // selectTabId is matched against DetailTabItem.tabId, not against a position.
            setSelectedTabWithTag(tabWrap.selectTabId)
        }
    }

    inner class DetailTabItem(val tabId: Int, val titleResId: Int, val tag: String)

    /**
     * Each page gets the tournament id, the game id, the server's selected position and the tab's
     * typeId, which falls back to 0 when the id is unknown.
     */
    private fun createFragment(tabItem: DetailTabItem): Fragment {
        val fragment = ARouter.getInstance().build(tabItem.tag)
            .withString("args_extra_value", mTournamentId)
            .withInt("args_extra_type", mResponse.info!!.gameId)
            .withInt("args_tournament_selected_position", mResponse.tabs!!.selectPosition)
            .withInt("args_tournament_detail_tab_id", TournamentTab.fromId(tabItem.tabId)?.typeId ?: 0)

        /**
         * The info page reuses the key "args_extra_value". A second put on a Bundle key replaces
         * the first, so for this page that entry holds the matching tab data instead of the id
         * string.
         */
        if (TextUtils.equals(tabItem.tag, "/tournament/detail/info")) {
            fragment.withParcelable("args_extra_value", findTabDataById(tabItem.tabId))
        }

        return fragment.navigation() as Fragment
    }
}
