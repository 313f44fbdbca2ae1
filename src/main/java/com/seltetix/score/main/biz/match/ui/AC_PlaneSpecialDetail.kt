/*
 * Shows one expert's detail page: a header with a follow toggle, a hit-rate line chart and a paged
 * list of plans that can be narrowed by a filter dialog. ARouter fills specialId from the "id"
 * extra, and initData registers observers on MatchViewModel before it fires the detail, first-page
 * and filter requests. listPlane collects every page, and page plus mMarker carry the paging
 * position. mGameId, mScope and mPlayType are the current query filters, and specialChatList backs
 * the chart points, their tooltips and the x labels. Confirming the filter dialog resets paging,
 * clears the list and reloads.
 */
package com.seltetix.score.main.biz.match.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.CommonUtils
import com.seltetix.score.main.biz.match.adapter.AD_Plane
import com.seltetix.score.main.biz.match.model.PLanSpecChart
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.biz.match.model.PlansList
import com.seltetix.score.main.biz.match.model.SpecialPLanFilter
import com.seltetix.score.main.biz.match.model.SpecialPlanFilterItem
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.view.ChartViewData
import com.seltetix.score.main.view.MatchChartView
import com.seltetix.score.main.view.ViewPlaneSpecial
import com.seltetix.score.res.R
import com.pellario.lib.common.base.vm.NoDataResponse
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.toolkit.utils.dp2px
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/match/plane/special/detail")
class AC_PlaneSpecialDetail : MultipleLanActivity() {

    @kotlin.jvm.JvmField
    @Autowired(name = "id")
    var specialId: String? = null

    /**
     * The same list instance is handed to the adapter; pages are appended to it, and it is cleared
     * only when the filter changes.
     */
    private val listPlane = arrayListOf<PlanListData>()

    private val adapterPlane: AD_Plane by lazy { AD_Plane(listPlane, true) }

    private val viewModel: MatchViewModel by viewModel()

    /**
     * Assigned only when the filter response arrives; the filter click handler checks
     * isInitialized before using it.
     */
    internal lateinit var planFilter: SpecialPLanFilter

    /**
     * Each of these three holds the value filterList produced for its group, which is "" when
     * nothing is selected or the selected item has an empty value.
     */
    internal var mGameId: String = ""
    internal var mScope: String = ""
    internal var mPlayType: String = ""
    private var isFollow: Boolean = false
    /**
     * Starts at 1, grows by one on each load-more and goes back to 1 when the filter changes.
     */
    internal var page = 1

    /**
     * The next-page marker from the last list response, sent with the following request; reset to
     * "" together with page.
     */
    internal var mMarker: String = ""

    /**
     * Entry i is drawn at x = i + 1, because the chart data starts with an origin point at x = 0.
     */
    private val specialChatList = arrayListOf<PLanSpecChart>()

    private val martViewWidth by lazy { dp2px(this, 56f).toInt() }

    private val martViewHeight by lazy { dp2px(this, 60f).toInt() }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewModel.apply {
            // A code of 0 means success: the button and isFollow are toggled, and any other code
            // shows the server message instead.
            followSpecResult.observe(this@AC_PlaneSpecialDetail, Observer<NoDataResponse> {
                it.apply {
                    if (it.code == 0) {
                        findViewById<ViewPlaneSpecial>(R.id.plane_special).changeFollow()
                        // Flipped after the button changes, so the toast describes the new state;
                        // for example, false becomes true and follow_success is shown.
                        isFollow = !isFollow
                        CommonUtils.showToast(applicationContext, getString(if (isFollow) R.string.follow_success else R.string.follow_canceled))

                    } else {
                        CommonUtils.showToast(applicationContext, it.msg)
                    }
                }
            })

            planSpecDetail.mutObserve(this@AC_PlaneSpecialDetail, {
                findViewById<ViewPlaneSpecial>(R.id.plane_special).apply {
                    // the expert (name, badges) with its follow button
                    setData(it?.special, true) { viewModel.followSpec(specialId ?: "") }
                    setTitleTop(it?.title)
                    findViewById<TextView>(R.id.tv_special_win_num).text = it?.match_num
                }
                // the hit-rate chart: the origin (x = 0, which the chart leaves out), then one point per entry from x = 1
                specialChatList.clear()
                // A null chart leaves the list empty, so only the origin point is plotted.
                specialChatList.addAll(it?.chart ?: emptyList())
                // For rates 0.5, 0.7 and 0.6 the points are (0,0), (1,0.5), (2,0.7) and (3,0.6).
                findViewById<MatchChartView>(R.id.view_chart).setData(ArrayList(listOf(ChartViewData(0f, 0f)) + specialChatList.mapIndexed { i, c -> ChartViewData(i + 1f, c.rate ?: 0f) }))
                // Only is_follow == 1 counts as followed; any other value, or null, gives false.
                isFollow = it?.is_follow == 1
                findViewById<ViewPlaneSpecial>(R.id.plane_special).initFollow(isFollow)
            }, { applicationContext.toast(it) }, { dismissLoading() })

            specPlanList.mutObserve(this@AC_PlaneSpecialDetail, {
                it?.apply {
                    // An empty page turns load-more off, which is how paging ends.
                    findViewById<SmartRefreshLayout>(R.id.srl_plan_special).setEnableLoadMore(data.isNotEmpty())
                    listPlane.addAll(data)
                    adapterPlane.setNewData(listPlane)
                    // The empty view is set only when no page so far has brought any plan, not
                    // merely when the latest page is empty.
                    if (listPlane.isEmpty()) {
                        adapterPlane.setEmptyView(getPlanEmptyView())
                    }
                    mMarker = nextMarker
                }
            }, { findViewById<SmartRefreshLayout>(R.id.srl_plan_special).setNoMoreData(true) }, { findViewById<SmartRefreshLayout>(R.id.srl_plan_special).finishLoadMore() })

            specialPlanFilter.mutObserve(this@AC_PlaneSpecialDetail, {
                it?.run {
                    // In every group, each item with a null or empty value is marked selected, so
                    // the dialog opens with that choice preselected; other items keep their own
                    // flags.
                    game_filter?.forEach { item ->
                        if (item.value.isNullOrEmpty()) {
                            item.selected = true
                        }
                    }
                    scope_filter?.forEach { item ->
                        if (item.value.isNullOrEmpty()) {
                            item.selected = true
                        }
                    }
                    odd_type_filter?.forEach { item ->
                        if (item.value.isNullOrEmpty()) {
                            item.selected = true
                        }
                    }
                    // Keeping this object lets the dialog open on it, and selections made there
                    // stay on it for the next opening.
                    this@AC_PlaneSpecialDetail.planFilter = this
                }
            })

            viewModel.getPlanSpecDetail(specialId ?: "")
            CommonUtils.prepareActivity(this@AC_PlaneSpecialDetail)
            // The first request uses page 1, an empty marker and empty filters.
            loadSpecPlanList()
            getSpecialPlanFilter()

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ARouter.getInstance().inject(this)
        mToolbar?.setTitle("")

        findViewById<RecyclerView>(R.id.rcv_plane_other).apply {
            layoutManager = LinearLayoutManager(this@AC_PlaneSpecialDetail)
            adapter = adapterPlane
        }

        // The y axis is fixed at 0 to 1, matching rates stored as fractions, which yFormatter
        // shows as percents.
        findViewById<MatchChartView>(R.id.view_chart).apply {
            drawHighLight = false
            setLineColor(R.color.colorPrimary, 0)
            setLineColor(R.color.colorPrimary, 0)
            forceYLabel = true

            maxY = 1F
            minY = 0F
            drawPoint = true
            canTouch = true
            drawXLabel = true
            yLabelCount = 5
            setBgColor(R.color.contentBackgroundWhite, R.color.contentBackgroundWhite)

            fixedNumber = 7
            labelColor = (ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.divideLineGray))
            lineZeroColor = (ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.divideLineGray))
            maxX = 7f

            martTop = false
            xFrom0Label = false
            circleRadius = dp2px(this@AC_PlaneSpecialDetail, 2f).toFloat()

            // Builds the tooltip for a touched point. Rounding x and subtracting 1 gives the entry
            // index, so x = 3.0 maps to entry 2. For the origin the index is -1, so getOrNull
            // gives null text and a 0% rate.
            martView = { xData, yData, yData2, show ->
                val view = LayoutInflater.from(this@AC_PlaneSpecialDetail).inflate(R.layout.view_mart_special, null)
                // entry i is the point at x = i + 1
                val xIndex = xData.roundToInt() - 1
                view.findViewById<LinearLayout>(R.id.ll_mart_special).background = GradientDrawable()
                    .buildCornerDp(4f)
                    .buildStrokeDp(1f, ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.colorPrimaryAlpha_40))
                    .buildSolid(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.special_chart_select_bg))
                view.findViewById<TextView>(R.id.tv_mart_special_type).text = this@AC_PlaneSpecialDetail.specialChatList.getOrNull(xIndex)?.text

                val rate = (this@AC_PlaneSpecialDetail.specialChatList.getOrNull(xIndex)?.rate ?: 0f) * 100
                "%.0f".format(rate).apply {
                    // A rate of 0.666 becomes 66.6, which "%.0f" turns into "67", shown as "67%".
                    view.findViewById<TextView>(R.id.tv_mart_special_rate).text = "$this%"
                }
                view.findViewById<TextView>(R.id.tv_mart_special_data).text = this@AC_PlaneSpecialDetail.specialChatList.getOrNull(xIndex)?.date
                view
            }

            setFormatter(object : MatchChartView.ChartFormatter {
                override fun xFormatter(x: Float): String {
                    // x = 0 is the origin and gets a blank label; x = 2 maps to index 1 and shows
                    // that entry's date; an x past the list gives "".
                    val index = x.toInt() - 1
                    if (x == 0f) {
                        return " "
                    }
                    return this@AC_PlaneSpecialDetail.specialChatList.getOrNull(index)?.date ?: ""
                }

                // A value of 0.25 becomes 25 and is shown as "25%".
                override fun yFormatter(x: Float): String {
                    "%d".format((x * 100).roundToInt()).apply {
                        return "$this%"
                    }
                }

            })
        }

        // Requests the next page with the current filters and the marker kept from the last
        // response.
        findViewById<SmartRefreshLayout>(R.id.srl_plan_special).setOnLoadMoreListener {
            page++
            loadSpecPlanList()
        }

        findViewById<TextView>(R.id.tv_plan_special_filter).click {
            // the filter's choices come with getSpecialPlanFilter; until then there is nothing to pick
            if (!this@AC_PlaneSpecialDetail::planFilter.isInitialized) return@click
            PlanSpecialFilterDialog(this@AC_PlaneSpecialDetail, planFilter) {
                val value = StringBuilder()
                // The groups are read in the order game, scope, odd type, so the title lists their
                // labels in that order.
                filterList(it?.game_filter, value) {
                    mGameId = it
                }

                filterList(it?.scope_filter, value) {
                    mScope = it
                }
                // The reset runs in the last group's callback, after mGameId and mScope are
                // already updated, so the reload sends all three new values. The list is cleared
                // first so that results from the old filter are not mixed with the new ones.
                filterList(it?.odd_type_filter, value) {
                    mPlayType = it
                    page = 1
                    mMarker = ""
                    listPlane.clear()
                    adapterPlane.setNewData(listPlane)
                    loadSpecPlanList()
                }
                showFilterTitle(value)
            }.show()
        }

        findViewById<View>(R.id.view_special_r7_goal).background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.color_plane_rt_win))
        findViewById<View>(R.id.view_special_recent_status).background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.colorPrimary))
        findViewById<View>(R.id.view_special_recent_win).background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.colorAccent))
        findViewById<View>(R.id.view_special_follow_num).background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.activityBackgroundGray))
    }

    /**
     * An empty title blanks the text and uses the primary text colour; otherwise the joined labels
     * are shown in colorPrimary.
     */
    internal fun showFilterTitle(value: StringBuilder?) {
        if (value.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_plan_special_filter).text = ""
            findViewById<TextView>(R.id.tv_plan_special_filter).setTextColor(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.textColorPrimary))
        } else {
            findViewById<TextView>(R.id.tv_plan_special_filter).text = value.toString()
            findViewById<TextView>(R.id.tv_plan_special_filter).setTextColor(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.colorPrimary))
        }

    }

    /**
     * Takes the first selected item of the list. Its label is appended, after " | " if the title
     * already has text, only when its value is non-empty, and the action always receives its value
     * or "". With game "A"/"1", scope on its empty default and odd type "B"/"2", the title becomes
     * "A | B" and mScope becomes "".
     */
    internal inline fun filterList(list: MutableList<SpecialPlanFilterItem>?, paramsTitle: StringBuilder, paramsAction: (String) -> Unit) {
        var selectItem = list?.filter { it.selected }?.getOrNull(0)
        if (!selectItem?.value.isNullOrEmpty()) {
            if (paramsTitle.isNotEmpty()) {
                paramsTitle.append(" | ")
            }
            paramsTitle.append(selectItem?.label)
        }
        paramsAction(selectItem?.value ?: "")
    }

    internal fun loadSpecPlanList() {
        // specialId is passed as it is, so it may be null here, unlike in the detail request.
        viewModel.getSpecPlan(specialId, mGameId, mScope, mPlayType, page, mMarker)
    }

    // A page of the expert's plans (what SpecialPlanListListener hands over): added to the list, the
    // marker of the next page kept, loading more only while pages come.
    internal fun plansListLet(res: PlansList, listener: SpecialPlanListListener) {
        findViewById<SmartRefreshLayout>(R.id.srl_plan_special).setEnableLoadMore(res.data.isNotEmpty())
        listPlane.addAll(res.data)
        adapterPlane.setNewData(listPlane)
        if (listPlane.isEmpty()) {
            adapterPlane.setEmptyView(getPlanEmptyView())
        }
        mMarker = res.nextMarker
    }

    private fun getSpecialPlanFilter() {
        // The response lands in the specialPlanFilter observer registered in initData.
        viewModel.getSpecialPlanFilter()
    }

    /**
     * A new 180dp-high centred text view is built on each call.
     */
    private fun getPlanEmptyView(): View {
        return TextView(this).apply {

            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(this@AC_PlaneSpecialDetail, 180f).toInt())
            text = "暂无相关方案"
            setTextColor(ContextCompat.getColor(this@AC_PlaneSpecialDetail, R.color.textColorSecondary))
            textSize = 12f
            gravity = Gravity.CENTER
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.ac_plane_special_detail
    }
}
