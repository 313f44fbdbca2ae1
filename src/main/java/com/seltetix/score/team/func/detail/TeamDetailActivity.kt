/*
 * Shows one team's detail screen, opened through the "/team/detail" route with a game id and a
 * TeamResponse as extras. After injection, initData requests the team's home data, fills the
 * header, and builds pager tabs from the tab ids the server returns. Each tab's fragment is
 * created by route path and receives the same two extras. Follow state lives in isFollow, which is
 * set from the home response and from followObserver. The toolbar star both shows this state and
 * toggles it; unfollowing needs confirmation in a dialog.
 */
package com.seltetix.score.team.func.detail

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.team.R
import com.seltetix.score.team.enums.TeamDetailTab
import com.seltetix.score.team.vm.TeamDetailTabInfoResponse
import com.seltetix.score.team.vm.TeamInfoResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.dialog.PromptDialog
import kotlinx.android.synthetic.main.activity_team_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

/**
 * desp : 战队tab activity
 */
@Route(path = "/team/detail")
class TeamDetailActivity : MultipleLanActivity() {
    val TAG = " TeamDetailActivity "

    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int? = 0

    /**
     * Must be injected by ARouter.inject in initView before initData reads it, or lateinit access
     * throws.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTeamInfo: TeamResponse

    private var mIvTeamLogo: ImageView? = null

    /**
     * Both the home response and follow results write this flag. The click handler reads it to
     * choose between unfollowing through the dialog and following directly.
     */
    private var isFollow: Boolean = false
    private var mToolbarMenu: AppCompatImageView? = null

    private val mViewModel: TeamViewModel by viewModel()

    private val commonViewModel: CommonViewModel by viewModel()
    /**
     * The same request serves for follow and unfollow. The resulting state comes back through
     * followObserver, not from this call.
     */
    private fun requestFollow() {
        commonViewModel.requestatchFollow(mTeamInfo.id ?: "")
    }

    /**
     * Built once on first use. With dismissOnClick false, each button dismisses the dialog itself.
     * Only the positive button sends the request.
     */
    private val cancelFollowDialog by lazy {
        PromptDialog.PromptDialogBuilder(this).apply {
            setTitle(R.string.follow_cancel)
            setMessage(getString(R.string.follow_cancel_sure_hint, getString(R.string.follow_team)))
            setGravity(Gravity.CENTER)
            setDismissOnClick(false)
            setPositiveButton(R.string.follow_no_more) { iDialog, _ ->
                requestFollow()
                iDialog.dismiss()
            }
            setNeutralButton(R.string.follow_continue) { iDialog, _ ->
                iDialog.dismiss()
            }
        }.create()
    }

    override fun getToolbarLayoutId(): Int = R.layout.toolbar_team_detail

    override fun getContentLayoutId(): Int = R.layout.activity_team_detail

    override fun isToolbarOverlay(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        Log.d(TAG, " initData ... mGameId = $mGameId , mTeamInfo = $mTeamInfo")

        // Guards the !! on mTeamInfo.id in the request below. Without an id, the activity closes
        // before any view setup.
        if (mTeamInfo.id == null) {
            finish()
            return
        }
        setTitle(mTeamInfo.name ?: "")

        vp_team_detail.adapter = mTabAdapter
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // rebuilt when the user swipes.
        vp_team_detail.offscreenPageLimit = 4
        tab_team_detail.setupWithViewPager(vp_team_detail)

        // For Dota 2 this slot shows a score instead of a region rank. refreshTeamInfo picks the
        // matching field.
        if (isDota2(mGameId)) {
            layout_team_detail_region_rank.setLabelText(getString(R.string.team_tab_dota_title_score))
        }

        mViewModel.requestTeamDetailHome(mTeamInfo.id!!)
        mViewModel.mTeamDetailHomeObserver.jsObserve(this, { response ->
            response?.let {
                refreshTeamInfo(it)
                setupTeamDetailTab(it.tabInfo)
                                // Only a value of 1 counts as followed. Any other value, including
                                // null, shows the hollow icon.
                                isFollow = it.isFollow == 1
                mToolbarMenu?.setImageResource(if (isFollow) {
                    R.drawable.ic_global_favourite_white_soild
                } else {
                    R.drawable.ic_global_favourite_white
                })
            }
        }, { msg -> showToast(msg) })

        commonViewModel.followObserver.observe(this, Observer {
            // Results with a non-zero code leave isFollow, the icon and the toasts unchanged.
            if (it.code == 0) {
                                isFollow = it.data?.follow == 1
                mToolbarMenu?.setImageResource(if (isFollow) {
                    R.drawable.ic_global_favourite_white_soild
                } else {
                    R.drawable.ic_global_favourite_white
                })
                if (isFollow){
                    showToast(R.string.follow_success)
                }else{
                    showToast(R.string.follow_canceled)
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        mIvTeamLogo = mToolbar?.findViewById(R.id.toolbar_team_icon)
        mToolbarMenu = mToolbar?.findViewById(R.id.toolbar_menu)
        // When the team is followed, the click asks for confirmation first. When it is not
        // followed, the request is sent at once.
        mToolbarMenu?.click {
            if (isFollow) {
                cancelFollowDialog.show()
                // These calls come after show() and use ?., so a button the dialog lacks is
                // skipped. Turning off all caps keeps the labels as written in the strings.
                cancelFollowDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isAllCaps = false
                cancelFollowDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.isAllCaps = false
            } else {
                requestFollow()
            }
        }

        appbar_team_detail.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Alpha is how far the bar has scrolled, as a share of the collapsing layout's
                // height. Example: height 400 and verticalOffset -200 give 0.5; fully collapsed
                // gives 1. The clamp keeps the value within 0..1.
                val maxCollapseValue = collapsing_team_detail.height * 1.0f
                val offset = Math.abs(verticalOffset / maxCollapseValue)
                val alpha = kotlin.math.min(kotlin.math.max(offset, 0.0f), 1.0f)
                mIvTeamLogo?.alpha = alpha
            }
        })
    }

    private fun refreshTeamInfo(teamInfo: TeamInfoResponse) {
        
        iv_team_detail_cover.loadTeamDrawable(teamInfo.logo)

        setTitle(teamInfo.displayName)
        layout_team_detail_world_rank.setContentText(getShownNum(teamInfo.worldRank))
        // Reuses the region-rank slot. For Dota 2 it shows teamInfo.score; for other games it
        // shows regionRank.
        layout_team_detail_region_rank.setContentText(getShownNum(if (isDota2(mGameId)) teamInfo.score else teamInfo.regionRank))
        layout_team_detail_region_name.setContentText(nullableIf(teamInfo.regionName))
        layout_team_detail_date.setContentText(nullableIf(teamInfo.createDate))

        mIvTeamLogo?.loadTeamDrawable(teamInfo.logo)
    }

    /**
     * Zero is treated as no value. Example: 0 shows "-", and 12 shows "12".
     */
    private fun getShownNum(num: Int): String {
        return if (num == 0) "-" else num.toString()
    }

    /**
     * Null or empty text shows "-". Any other text is returned unchanged.
     */
    private fun nullableIf(org: String?): String {
        return if (org.isNullOrEmpty()) {
            "-"
        } else {
            org
        }
    }

    private fun setupTeamDetailTab(tabResponse: TeamDetailTabInfoResponse?) {
        if (tabResponse == null) {
            return
        }
        val tabList = ArrayList<TeamDetailTab>()
        // Tab ids that fromTabId cannot map are dropped. The rest keep the server's order.
        tabResponse.tabs.forEach {
            val tab = TeamDetailTab.fromTabId(it.tabId)
            Log.d(TAG, " setupTeamDetailTab tab $tab")
            if (tab != null) {
                tabList.add(tab)
            }
        }
        mTabAdapter.setData(tabList)
        // Runs after setData, so the TabLayout already holds one tab per page title for the
        // matching below.
        setSelectedTabWithTag(tabResponse.selectedId, tabList)
    }

    /**
     * Tabs are matched to TeamDetailTab values by their title text, since the layout tabs only
     * carry the page title. Each match is tagged with its enum, and the one whose id equals
     * selectedTabId is selected. getTabAt returns null for an index with no tab, and ?.let skips
     * it.
     */
    private fun setSelectedTabWithTag(selectedTabId: Int, tabList: List<TeamDetailTab>) {
        for (i in 0..tab_team_detail.tabCount) {
            tab_team_detail.getTabAt(i)?.let { tab ->
                val teamTab = findTabItemByTitle(tab.text.toString(), tabList)
                teamTab?.let {
                    tab.tag = it
                    if (it.id == selectedTabId) {
                                                tab.select()
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry whose resolved title string equals the tab text. If two entries
     * share a title, the earlier one wins. With no match it returns null.
     */
    private fun findTabItemByTitle(title: String, tabList: List<TeamDetailTab>): TeamDetailTab? {
        for (teamDetailTab in tabList) {
            if (TextUtils.equals(title, getString(teamDetailTab.titleRes))) {
                return teamDetailTab
            }
        }
        return null
    }

    private val mTabAdapter: TeamDetailTabAdapter by lazy {
        TeamDetailTabAdapter(supportFragmentManager)
    }

    /**
     * A state pager adapter, so fragments for pages out of range may be destroyed and recreated
     * later through getItem.
     */
    inner class TeamDetailTabAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        private val mTabList: ArrayList<TeamDetailTab> = ArrayList()
        override fun getCount(): Int {
            return mTabList.size
        }

        override fun getItem(position: Int): Fragment {
            val tab = mTabList[position]
            return createFragment(tab)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return getString(mTabList[position].titleRes)
        }

        /**
         * Replaces the whole list, then notifies, so the pager and the linked TabLayout rebuild
         * from the new tabs.
         */
        fun setData(data: List<TeamDetailTab>) {
            mTabList.clear()
            mTabList.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Builds the fragment from the tab's route path and passes it the same extra keys this
     * activity received. The cast assumes the path resolves to a Fragment.
     */
    fun createFragment(tab: TeamDetailTab) =
        ARouter.getInstance().build(tab.path)
            .withInt("args_extra_type", mGameId!!)
            .withParcelable("args_extra_value", mTeamInfo)
            .navigation(this) as Fragment
}
