/*
 * Shows a team's honors as a paged list under a collapsing app bar, and can share a screenshot of
 * the screen. initData reads the team from the intent, subscribes to the view model's honor
 * observer and asks for page 1; each load-more gesture asks for the next page. Results come back
 * through onLoadingSucceeded, onLoadFailed and onLoadCompleted, which share mLoading, mRefresh and
 * mPageIndex to allow one request at a time and to hand back a failed page. mHeaderView is
 * lateinit and set only in initView, so a refresh result written to it before initView has run
 * would throw.
 */
package com.seltetix.score.team.func.honor

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.score.share2.ShareHelper
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamHonorHomeResponse
import com.seltetix.score.team.vm.TeamHonorResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.seltetix.score.team.widget.TeamHonorTitleView
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.decoration.SpaceItemDecoration
import com.pellario.lib.rx.ext.dp
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.datetime.ScreenshotUtils
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.toolkit.utils.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_team_honor.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 球队 - 球队荣誉
 */
@Route(path = "/team/detail/match_honor")
class TeamHonorActivity : MultipleLanActivity() {

    val TAG = " TeamHonorActivity "

    private val mViewModel: TeamViewModel by viewModel()

    private val mAdapter by lazy { TeamHonorListAdapter() }

    @SuppressLint("CheckResult")
    private fun doShare() {
        // Once the storage permission request emits, the screen is captured with a QR code added,
        // written as a PNG under a timestamped cache name, and that file path is handed to the
        // share window.
        mRxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe({
                val bitmap = ScreenshotUtils.captureWithQrCode(this, true, true, R.drawable.icon_bottom_qrcode)
                val filePath = FileUtils.write2PNGCache(this, "share${System.currentTimeMillis()}", bitmap)
                ShareHelper.showWindow(
                    this, imagePath = filePath,
                    isChinese = LanguageManager.lazyInstance.isChinese(this),
                    windowStyle = R.style.ShareDialogStyle
                )
            }) {
            // share errors are ignored
        }
    }

    /**
     * 加载完成
     */
    private fun onLoadCompleted() {
        // Clearing mLoading is what lets the next requestTeamHonors call through; this method is
        // passed to jsObserve as its completion callback.
        mLoading = false
        refresh_team_honor.finishRefresh()
    }

    private val mRxPermissions by lazy { RxPermissions(this) }

    override fun getContentLayoutId() = R.layout.activity_team_honor

    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    @Autowired(name = "args_extra_value")
    lateinit var mTeamInfo: TeamResponse

    override fun initData(savedInstanceState: Bundle?) {

        // The intent's int extra replaces the injected value, falling back to -1 when absent.
        mGameId = intent.getIntExtra("args_extra_type", -1)
        // Without the extra, an empty TeamResponse stands in so the logo and request code still
        // have an object to read.
        mTeamInfo = intent.getParcelableExtra<TeamResponse>("args_extra_value") ?: TeamResponse(name = "", logo = "")

        mViewModel.mTeamHonorObserver.jsObserve(
            this,
            { result -> onLoadingSucceeded(result) },
            { errorMessage -> onLoadFailed(errorMessage) },
            { onLoadCompleted() }
        )

        refreshTeamLogo(mTeamInfo.logo)

        // First time to fetch team honors.
        requestTeamHonors(true)
    }

    private fun requestTeamHonors(refresh: Boolean) {
        // One request at a time: a load-more gesture during a pending request is dropped rather
        // than queued.
        if (mLoading) {
            return
        }
        // mRefresh records which kind of request is in flight, so the callbacks know whether to
        // fill the header, add the title item and hand a page back.
        mRefresh = refresh
        mLoading = true

        mPageIndex = if (refresh) {
            1
        } else {
            // Example: after page 1, load-more asks for 2, then 3; a refresh resets the index to
            // 1.
            mPageIndex.inc()
        }
        // Requires the team to carry a non-null id, since the !! throws otherwise.
        mViewModel.requestTeamHonors(mTeamInfo.id!!, mPageIndex)
    }

    private fun convertTeamHonor(data: List<TeamHonorResponse>?, refresh: Boolean): List<TeamHonorListItem> {
        val datum = ArrayList<TeamHonorListItem>()
        // On a refresh, a type-1 title item goes first; each honor becomes a type-2 content item,
        // and null data adds nothing after the title.
        if (refresh) {
            // list title item
            datum.add(TeamHonorListItem(1))
        }
        data?.forEach {
            datum.add(TeamHonorListItem(it))
        }
        return datum
    }

    // team honors list
    private var mLoading = false
    private var mRefresh = false
    private var mPageIndex = 1

    private fun onLoadFailed(msg: String?) {
        // request failed
        msg?.let { toast(it) }
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (!mRefresh) {
            // Example: page 2 fails, the index drops back to 1, and the next load-more requests 2
            // again.
            mPageIndex--
        }
        refresh_team_honor.finishLoadMore()
    }

    private lateinit var mHeaderView: View

    private fun onLoadingSucceeded(data: TeamHonorHomeResponse?) {
        // A null body changes nothing in the list or the load-more state.
        if (data != null) {
            if (mRefresh) {
                setTeamHonorHeaderView(data.honorsCount)
            }
            // Items are appended even on a refresh; in the shown code the only refresh is the
            // first request, when the list is still empty.
            mAdapter.addData(convertTeamHonor(data.honors, mRefresh))

            // no more honors, finish loading with no more data
            if (!mRefresh) {
                // An empty or null page on load-more means paging has ended, so the footer
                // switches to its no-more-data state.
                if (data.honors?.isNotEmpty() == true) {
                    refresh_team_honor.finishLoadMore()
                } else {
                    refresh_team_honor.finishLoadMoreWithNoMoreData()
                }
            }
        }

    }

    /**
     * assemble and set content info for [mHeaderView]
     */
    private fun setTeamHonorHeaderView(honors: DoubleArray?) {
        // Entries 0, 1 and 2 of the counts feed the three title views in order; a null array
        // leaves the header untouched.
        if (honors != null) {
            mHeaderView.findViewById<TeamHonorTitleView>(R.id.layout_team_honor_first)
                .setTextValue(formatByType(this, honors, 0))
            mHeaderView.findViewById<TeamHonorTitleView>(R.id.layout_team_honor_second)
                .setTextValue(formatByType(this, honors, 1))
            mHeaderView.findViewById<TeamHonorTitleView>(R.id.layout_team_honor_third)
                .setTextValue(formatByType(this, honors, 2))
        }
    }

    private fun refreshTeamLogo(logo: String?) {
        // The same logo feeds both the large header image and the small toolbar icon that fades in
        // on collapse.
        iv_team_honor_logo.loadTeamDrawable(logo)
        toolbar_team_icon.loadTeamDrawable(logo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fills the @Autowired fields from the route arguments.
        ARouter.getInstance().inject(this)

        // -- add click event
        toolbar_menu.setImageResource(R.drawable.ic_global_share_white)
        toolbar_menu.setOnClickListener { doShare() }

        // init recycler view
        with(rlv_team_honor) {
            setHasFixedSize(true)

            addItemDecoration(
                SpaceItemDecoration(
                    dp(16f).toInt(),
                    dp(4f).toInt()
                )
            )

            adapter = mAdapter
            // Inflated against the recycler view for its layout params but not attached, because
            // the adapter adds it as a header.
            mHeaderView = LayoutInflater.from(this@TeamHonorActivity)
                .inflate(R.layout.layout_team_honor_list_header, rlv_team_honor, false)
            mAdapter.addHeaderView(mHeaderView)
        }

        // -- customize app bar layout scroll event
        appbar_layout.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The scroll range is the app bar height minus the toolbar height. Example:
                // heights 600 and 150 give 450; an offset of -225 gives rate 0.5, so the
                // background alpha is 127 and the icon alpha is 0.5.
                val rate = abs(verticalOffset / (appbar_layout.height - toolbar.height).toFloat())
                // The clamping keeps the alpha within 0..255 and the icon alpha within 0..1,
                // whatever offset is reported.
                val alphaVal = min(max((255 * rate).toInt(), 0), 255)
                // 标题栏颜色渐出，圆形头像alpha渐显。[0 ~ 1f]
                toolbar.background.alpha = alphaVal
                toolbar_team_icon.alpha = min(max(rate, 0f), 1f)
            }
        })

        // -- load more
        with(refresh_team_honor) {
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                // false makes requestTeamHonors ask for the next page rather than page 1.
                requestTeamHonors(false)
            }
        }

    }

    /**
     * The type picks the layout. The secondary constructor always builds a type-2 content item;
     * because data is declared outside the primary constructor, equals and hashCode compare only
     * type.
     */
    data class TeamHonorListItem(val type: Int) : MultiItemEntity {

        var data: TeamHonorResponse? = null

        // content item
        constructor(data: TeamHonorResponse) : this(2) {
            this.data = data
        }

        override fun getItemType() = type
    }

    /**
     * Starts with no data; items arrive through addData in onLoadingSucceeded.
     */
    inner class TeamHonorListAdapter : BaseMultiItemQuickAdapter<TeamHonorListItem, BaseViewHolder>(null) {

        init {
            // 1: list title, 2: honor content
            addItemType(1, R.layout.item_team_honor_list_title)
            addItemType(2, R.layout.item_team_honor_list_content)
        }

        override fun convert(helper: BaseViewHolder, item: TeamHonorListItem?) {
            // Title rows need no binding; any other type is bound as honor content.
            when (helper.itemViewType) {
                1 -> {
                }

                else -> {
                    item?.data?.let { teamHonor ->
                        var rankIcon = 0
                        var rankBackground = 0

                        val pos = teamHonor.position
                        // Positions 1, 2 and 3 get their own icon and background; any other
                        // position shares the fourth pair.
                        when {
                            pos == 1 -> {
                                rankIcon = R.drawable.ic_rank_first
                                rankBackground = R.drawable.shape_rank_first_background
                            }
                            pos == 2 -> {
                                rankIcon = R.drawable.ic_rank_second
                                rankBackground = R.drawable.shape_rank_second_background
                            }
                            pos == 3 -> {
                                rankIcon = R.drawable.ic_rank_third
                                rankBackground = R.drawable.shape_rank_third_background
                            }
                            else -> {
                                rankIcon = R.drawable.ic_rank_other
                                rankBackground = R.drawable.shape_rank_other_background
                            }
                        }

                        if (rankIcon != 0) {
                            // setCompoundDrawables draws using the drawable's own bounds, so the
                            // 24dp square must be set here or the icon would not show at that
                            // size.
                            val drawable = mContext.getDrawable(rankIcon)?.apply {
                                setBounds(0, 0, dp(24f).toInt(), dp(24f).toInt())
                            }
                            helper.itemView.findViewById<TextView>(R.id.tv_team_honor_rank)
                                .setCompoundDrawables(drawable, null, null, null)
                        }

                        // Text values come straight from the response; the rank text is
                        // positionAlias, not the numeric position.
                        helper.setText(R.id.tv_team_honor_price, teamHonor.matchPrice)
                            .setText(R.id.tv_team_honor_match, teamHonor.tournamentName)
                            .setText(R.id.tv_team_honor_rank, teamHonor.positionAlias)

                        // Set on every bind, because recycled rows would otherwise keep the
                        // previous row's background.
                        helper.itemView.setBackgroundResource(rankBackground)
                    }
                }
            }
        }
    }

}
