/*
 * Shows the squad comparison for one match: both teams' side colors, names and logos, seven stat
 * comparison bars, a line chart of per-pick percentages and a list of heroes with rates. fetchData
 * asks MatchViewModel for the squad data of single_id and builds the chart tabs. When the view
 * model publishes data, the observer set in initView stores it in matchSquadData and fills every
 * section. The selected tab index, kept in currentIndex, chooses which rate series both the chart
 * (fillChartData) and the hero list (fillRateData) show, so a tab change rebuilds both from the
 * stored data. The team, color and chart fields are lazy and read matchSquadData, so they must not
 * be read before the first data arrives.
 */
package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.seltetix.commonjisu.extensions.loadCircleTeamDrawable
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.adapter.MatchSquadHero
import com.seltetix.score.main.biz.match.adapter.MatchSquadHeroAdapter
import com.seltetix.score.main.biz.match.adapter.MatchSquadItemHeroData
import com.seltetix.score.main.biz.match.adapter.MatchSquadTitleData
import com.seltetix.score.main.biz.match.model.MatchSquadData
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.view.ChartViewData
import com.seltetix.score.main.view.MatchChartView
import com.seltetix.score.res.R
import com.pellario.lib.common.glide.transformation.CircleBorderTransformation
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.onTabSelectedChanged
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.dialog.PromptDialog
import kotlinx.android.synthetic.main.fg_match_squad.*
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered under MatchDetailContainFragment.ROUTE_SQUAD so ARouter can create it by path; its
 * arguments are the "single_id" and "gameId" bundle keys that getInstance writes.
 */
@Route(path = MatchDetailContainFragment.ROUTE_SQUAD)
class MatchDetailSquadFragment : LazyLoadFragment() {

    /**
     * Koin supplies the view model; its matchSquadData is observed in initView and requested by
     * getMatchSquad in fetchData.
     */
    private val viewModel: MatchViewModel by viewModel()

    /**
     * Match id from the "single_id" argument, empty when the argument is absent, and passed as is
     * to getMatchSquad.
     */
    private val single_id: String by delegateExtra("single_id", "")
    /**
     * Game id from the arguments, default 1. It is compared with Game.LOL.id to pick titles,
     * colors and side names, and any other value takes the non-LOL branch.
     */
    private val gameId: Int by delegateExtra("gameId", 1)
    /**
     * Tab labels from a string array; the tab count, and so the range of currentIndex, follows its
     * length, while both fill methods map only indices 0 to 4 to a series.
     */
    private val lineTab by lazy {
        resources.getStringArray(R.array.array_match_squad_line_tab)
    }

    /**
     * Horizontal padding of each tab label, 14dp in pixels; dp_2 is the vertical padding.
     */
    private val dp_17 = dpToPxInt(14f)
    private val dp_2 = dpToPxInt(2f)

    /**
     * Set only by the data observer; the isInitialized check in the tab listener guards reads
     * before then, and the lazy team fields throw if read earlier.
     */
    private lateinit var matchSquadData: MatchSquadData
    /**
     * Rows for the hero adapter: title rows (type 0) and hero rows (type 1), left team first.
     * fillRateData only appends, so every caller clears it first.
     */
    private val listInfo = arrayListOf<MatchSquadHero>()

    /**
     * Built on first access, which happens in initView, so it receives the currentIndex of that
     * moment (0); later tab changes reach it through adapter.tabIndex.
     */
    private val adapter: MatchSquadHeroAdapter by lazy {
        MatchSquadHeroAdapter(listInfo, currentIndex)
    }

    // Formats the stat values shown on the comparison bars
    private val dataFormatToInt: (Double) -> String = { it.toInt().toString() }

    /**
     * Index of the selected chart tab; in both fill methods 0 is win rate, 1 first blood, 2 first
     * tower, 3 five kill and 4 ten kill rate.
     */
    private var currentIndex = 0
    override fun getContentLayoutId(): Int = R.layout.fg_match_squad

    /**
     * Wires the data observer, help dialog, tab listener, chart style and list. It does not load
     * data; fetchData starts that.
     */
    override fun initView() {
        // Runs for each published squad value; a null value is ignored and leaves the previous
        // display in place.
        viewModel.matchSquadData.mutObserve(this, {
            if (it != null) {
                matchSquadData = it
                // Team colors come from side: for LOL, side 1 is colorPrimary and any other side
                // colorAccent; for other games, side 1 is colorGreenLight and any other
                // colorAccentDark. The two blocks pass their corner radii in mirrored order.
                view_squad_left.background =
                    GradientDrawable().buildSolid(resources.getColor(leftTeamColorId))
                        .buildCornerDp(2f, 7f, 7f, 2f)
                view_squad_right.background =
                    GradientDrawable().buildSolid(resources.getColor(rightTeamColorId))
                        .buildCornerDp(7f, 2f, 2f, 7f)
                // Side label: for LOL, side 1 reads blue and any other side red; for other games,
                // side 1 reads green and any other side red.
                tv_squad_left_side_name.text =
                    when (gameId) {
                        Game.LOL.id -> {
                            getString(
                                if (leftTeamInfo.side == 1)
                                    R.string.match_lol_blue
                                else
                                    R.string.match_lol_red
                            )
                        }

                        else -> {
                            getString(
                                if (leftTeamInfo.side == 1)
                                    R.string.match_dota_green
                                else
                                    R.string.match_dota_red
                            )
                        }
                    }
                tv_squad_right_side_name.text =
                    when (gameId) {
                        Game.LOL.id -> {
                            getString(
                                if (rightTeamInfo.side == 1)
                                    R.string.match_lol_blue
                                else
                                    R.string.match_lol_red
                            )
                        }

                        else -> {
                            getString(
                                if (rightTeamInfo.side == 1)
                                    R.string.match_dota_green
                                else
                                    R.string.match_dota_red
                            )
                        }
                    }

                leftTeamInfo?.let { info ->
                    iv_squad_left_logo.loadCircleTeamDrawable(info.logo)
                    tv_squad_left_name.text = info.name
                }


                // Bar N compares stats[N - 1] of each team and shows 0 when the list is null or
                // too short. Titles depend on whether the game is LOL, so one stat index can carry
                // different labels, e.g. index 3 is jungle for LOL and outburst otherwise.
                view_squad_horizontal_1.apply {
                    setUIStyle(1)
                    val title = getString(
                        when (gameId) {
                            Game.LOL.id -> R.string.match_detail_outburst
                            else -> R.string.match_detail_core
                        }
                    )

                    // Example: left stats [12.9] and right stats null give a bar of 12 against 0,
                    // since dataFormatToInt truncates.
                    val leftData = leftTeamInfo.stats?.getOrNull(0) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(0) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_2.apply {
                    setUIStyle(1)
                    val title = getString(R.string.match_detail_control)
                    val leftData = leftTeamInfo.stats?.getOrNull(1) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(1) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_3.apply {
                    setUIStyle(1)
                    val title = getString(
                        when (gameId) {
                            Game.LOL.id -> R.string.match_detail_wander
                            else -> R.string.match_detail_first_hand
                        }
                    )

                    val leftData = leftTeamInfo.stats?.getOrNull(2) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(2) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_4.apply {
                    setUIStyle(1)
                    val title = getString(
                        when (gameId) {
                            Game.LOL.id -> R.string.player_lol_position_jungle
                            else -> R.string.match_detail_outburst
                        }
                    )

                    val leftData = leftTeamInfo.stats?.getOrNull(3) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(3) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_5.apply {
                    setUIStyle(1)
                    val title = getString(
                        when (gameId) {
                            Game.LOL.id -> R.string.match_detail_push
                            else -> R.string.match_detail_escape
                        }
                    )

                    val leftData = leftTeamInfo.stats?.getOrNull(4) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(4) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_6.apply {
                    setUIStyle(1)
                    val title = getString(
                        when (gameId) {
                            Game.LOL.id -> R.string.match_detail_end_time
                            else -> R.string.player_lol_position_jungle
                        }
                    )

                    val leftData = leftTeamInfo.stats?.getOrNull(5) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(5) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                view_squad_horizontal_7.apply {
                    // Shown only when gameId is 3; for other games it is hidden but still filled
                    // from stats[6].
                    isVisible = gameId == 3
                    setUIStyle(1)
                    val title = getString(R.string.match_detail_push)

                    val leftData = leftTeamInfo.stats?.getOrNull(6) ?: 0.0
                    val rightData = rightTeamInfo.stats?.getOrNull(6) ?: 0.0

                    setData(
                        title,
                        leftData,
                        rightData,
                        dataFormat = dataFormatToInt,
                        leftColorId = leftTeamColorId,
                        rightColorId = rightTeamColorId,
                        textSize = 10
                    )
                }

                rightTeamInfo?.let { info ->
                    iv_squad_right_logo.loadCircleTeamDrawable(info.logo)
                    tv_squad_right_name.text = info.name
                }
                // The list is emptied first because fillRateData only appends. A full
                // notifyDataSetChanged follows because the new data may hold a different number of
                // rows.
                listInfo.clear()
                tab_squad_chart_line_name.text = lineTab[0]
                fillChartData()
                fillRateData()
                adapter.notifyDataSetChanged()
            }
        })

        // Opens a help prompt with a fixed layout and a close button that has no listener, and
        // keeps the shown dialog in dialog. activity!! throws if the fragment is detached.
        iv_squad_question.setOnClickListener {
            val builder = PromptDialog.PromptDialogBuilder(activity!!)
            builder.setTitle(getString(R.string.match_detail_squad_analyze))
            builder.setView(R.layout.dialog_match_squad_question, 0)
            builder.setPositiveButton(
                getString(R.string.close), null
            )
            dialog = builder.show()
        }

        // On select, restyles the tab, stores its position and, once data has arrived, rebuilds
        // the list and chart for the new series. The cast to TextView throws if the tab has no
        // TextView custom view; every tab made in fetchData has one.
        tab_squad_chart_line.onTabSelectedChanged({ tab ->
            val tabTV = tab?.customView
            showTabUI(tabTV as TextView, true)
            currentIndex = tab!!.position
            if (::matchSquadData.isInitialized) {

                listInfo.clear()
                // The row count does not depend on the series, since the teams and heroes stay the
                // same, so a range change with PAYLOAD_DATA rebinds the existing rows. tabIndex is
                // set before that notify call.
                fillRateData()

                adapter.tabIndex = currentIndex

                adapter.notifyItemRangeChanged(
                    0,
                    listInfo.size,
                    MatchSquadHeroAdapter.PAYLOAD_DATA
                )
                tab_squad_chart_line_name.text = lineTab[tab.position]
                fillChartData()
            }
        }, { tab ->
            (tab?.customView as? TextView)?.let { showTabUI(it, false) }
        })

        // The chart holds signed shares: y runs from -0.6 to 0.6, positive when the first value of
        // a pick's pair leads and negative when the second does, as built in fillChartData. The
        // last-value label multiplies by 100 with one decimal, so 0.523 shows as 52.3%.
        chartview_squad_line.apply {
            this.setLineColor(R.color.colorPrimary, 0)
            forceYLabel = true
            this.maxY = 0.6f;
            this.minY = -0.6f;
            canTouch = false
            drawXLabel = false
            this.xLabelSpecialTitle = getString(R.string.match_detail_pick_sort)
            this.lineTitle = "50%"
            showLastData = true
            this.lastDataFormatter = { "${"%.1f".format(it * 100)}%" }
            this.yLabelCount = 2
            xFrom0Label = false
            // (the labels' formatter; the chart's ChartDataFormatter maps values, not labels)
            this.setFormatter(object : MatchChartView.ChartFormatter {
                override fun xFormatter(value: Float) = "$value%"
                override fun yFormatter(value: Float) = "${"%.1f".format(value * 100)}%"
            })
        }

        // Rows are laid out vertically. Reading adapter here is the first access that builds it.
        rcv_match_squad.layoutManager = LinearLayoutManager(activity)
        rcv_match_squad.adapter = adapter

    }

    /**
     * Left empty; loading starts in fetchData.
     */
    override fun initData() {

    }

    /**
     * Requests the squad data, then builds one tab per lineTab label, each with a TextView custom
     * view, and styles only the first as selected. Data then arrives through the observer set in
     * initView.
     */
    override fun fetchData() {
        viewModel.getMatchSquad(single_id)
        lineTab.forEachIndexed { index, s ->
            val tab = tab_squad_chart_line.newTab()
            val tabTV = TextView(context)
            tabTV.maxLines = 1

            tabTV.text = s
            tabTV.textSize = 12f
            tabTV.setPadding(dp_17, dp_2, dp_17, dp_2)
            tabTV.gravity = Gravity.CENTER
            if (index == 0) {
                showTabUI(tabTV, true)
            } else {
                showTabUI(tabTV, false)
            }
            tab.customView = tabTV
            tab_squad_chart_line.addTab(tab)
        }
    }

    /**
     * Resolved once, on first read, from leftTeamInfo, with the same side-to-color rules as the
     * team backgrounds; matchSquadData must be set by then.
     */
    private val leftTeamColorId by lazy {
        if (gameId == Game.LOL.id)
            if (leftTeamInfo.side == 1) R.color.colorPrimary else R.color.colorAccent
        else
            if (leftTeamInfo.side == 1) R.color.colorGreenLight else R.color.colorAccentDark
    }

    /**
     * Same rules as leftTeamColorId, applied to rightTeamInfo and likewise cached after the first
     * read.
     */
    private val rightTeamColorId by lazy {
        if (gameId == Game.LOL.id)
            if (rightTeamInfo.side == 1) R.color.colorPrimary else R.color.colorAccent
        else
            if (rightTeamInfo.side == 1) R.color.colorGreenLight else R.color.colorAccentDark
    }

    /**
     * The left team is home when home's side is 1, otherwise away; the right team is home when
     * home's side is 2, otherwise away. Example: home side 2 gives left = away and right = home.
     * Both are cached after the first read.
     */
    private val leftTeamInfo by lazy {
        if (matchSquadData.teams.home_team.side == 1)
            matchSquadData.teams.home_team
        else
            matchSquadData.teams.away_team
    }

    private val rightTeamInfo by lazy {
        if (matchSquadData.teams.home_team.side == 2)
            matchSquadData.teams.home_team
        else
            matchSquadData.teams.away_team
    }

    /**
     * Appends, per team, a title row (type 0) with the team name and color when the team has
     * heroes, then one row (type 1) per hero with the rate chosen by currentIndex. Indices above 4
     * give a null rate. It does not clear listInfo and needs an attached activity for the colors.
     */
    fun fillRateData() {
        if (leftTeamInfo != null && !leftTeamInfo.heros.isNullOrEmpty())
            listInfo.add(
                MatchSquadHero(
                    0,
                    MatchSquadTitleData(
                        leftTeamInfo.name,
                        ContextCompat.getColor(activity!!, leftTeamColorId)
                    )
                )
            )
        leftTeamInfo?.heros?.forEach {
            val logoUrl = it.logo
            val name = it.name
            // The same index-to-field map as in fillChartData, so the list and the chart show the
            // same series for a tab.
            val rateInfo = when (currentIndex) {
                0 -> {
                    it.win_rate
                }
                1 -> {
                    it.first_blood_rate
                }
                2 -> {
                    it.first_tower_rate
                }

                3 -> {
                    it.five_kill_rate
                }
                4 -> {
                    it.ten_kill_rate
                }
                else -> {
                    null
                }
            }
            listInfo.add(
                MatchSquadHero(
                    1,
                    MatchSquadItemHeroData(
                        logoUrl,
                        name,
                        rateInfo,
                        ContextCompat.getColor(activity!!, leftTeamColorId)
                    )
                )
            )
        }
        if (rightTeamInfo != null && !rightTeamInfo.heros.isNullOrEmpty())
            listInfo.add(
                MatchSquadHero(
                    0,
                    MatchSquadTitleData(
                        rightTeamInfo.name,
                        ContextCompat.getColor(activity!!, rightTeamColorId)
                    )
                )
            )
        rightTeamInfo?.heros?.forEach {
            val logoUrl = it.logo
            val name = it.name
            val rateInfo = when (currentIndex) {
                0 -> {
                    it.win_rate
                }
                1 -> {
                    it.first_blood_rate
                }
                2 -> {
                    it.first_tower_rate
                }

                3 -> {
                    it.five_kill_rate
                }
                4 -> {
                    it.ten_kill_rate
                }
                else -> {
                    null
                }
            }
            listInfo.add(
                MatchSquadHero(
                    1,
                    MatchSquadItemHeroData(
                        logoUrl,
                        name,
                        rateInfo,
                        ContextCompat.getColor(activity!!, rightTeamColorId)
                    )
                )
            )
        }
    }

    /**
     * Last prompt opened by the help icon.
     */
    var dialog: Dialog? = null

    /**
     * Chart series, taken once from the stored squad data on first read.
     */
    private val lineChartData by lazy {
        matchSquadData.line_charts
    }
    /**
     * Chart points: index 0 is the origin (0, 0) and index i + 1 belongs to hero i, matching the
     * slots in drawableList.
     */
    var dataList = arrayListOf<ChartViewData>()
    /**
     * Rebuilds the chart for currentIndex. It picks the series, turns each hero's pair into one
     * signed y value, loads each hero's logo into the matching slot, and writes both teams'
     * percentage labels from the last point.
     */
    fun fillChartData() {
        dataList.clear()
        // The origin point and a null drawable keep both lists offset by one, so hero i sits at
        // index i + 1 in each.
        dataList.add(ChartViewData(0f, 0f))
        chartview_squad_line.drawableList.clear()
        chartview_squad_line.drawableList.add(null)
        chartview_squad_line.fixedNumber = 10
        chartview_squad_line.maxX = 10f

        // Index 0 is win, 1 first blood, 2 first tower, 3 five kill and 4 ten kill; any other
        // index gives an empty series, so every y becomes 0.
        val originalData = when (currentIndex) {
            1 -> {
                lineChartData.first_blood_rate_chart
            }
            2 -> {
                lineChartData.first_tower_rate_chart
            }

            3 -> {
                lineChartData.five_kill_rate_chart
            }
            4 -> {
                lineChartData.ten_kill_rate_chart
            }
            0 -> {
                lineChartData.win_rate_chart
            }
            else -> {
                arrayListOf()
            }
        }
        // x is the pick number, counted from 1. y is the first value when it wins or ties and the
        // negated second value otherwise; heroes past the end of the series, or pairs with fewer
        // than two values, get 0. Example: [0.55, 0.45] gives 0.55 and [0.4, 0.6] gives -0.6.
        lineChartData.heros.forEachIndexed { index, logoIdData ->
            val xData = index + 1f
            val yData = if (index > originalData.lastIndex) 0f else
                originalData[index].let {
                    if (it.size >= 2) {
                        if (it[0] >= it[1]) {
                            it[0].toFloat()
                        } else {
                            -it[1].toFloat()
                        }
                    } else {
                        0f
                    }
                }
            dataList.add(ChartViewData(xData, yData))
            // Slot stays null until the logo loads; the target then stores it at index + 1.
            chartview_squad_line.drawableList.add(null)
            val builder =
                Glide.with(this@MatchDetailSquadFragment)
                    .asDrawable()
                    .load(logoIdData.logo)
                    .override(dpToPxInt(20f))
                    .error(R.drawable.ic_default_hero_place_holder)
                    .placeholder(R.drawable.ic_default_hero_place_holder)

            // 1dp border width in pixels for the circular logo.
            val strokeWidth = dpToPxInt(1f)
            // The border color follows the hero's side. Side 1 is green for non-LOL games and
            // primary for LOL; any other side is accent dark or accent.
            builder.transform(
                CircleBorderTransformation(
                    strokeWidth,
                    if (gameId != Game.LOL.id)
                        if (logoIdData.side == 1) {
                            // These writes to lastTextColor are replaced after the loop by the
                            // leading team's color.
                            chartview_squad_line.lastTextColor =
                                ContextCompat.getColor(activity!!, R.color.colorGreenLight)
                            ContextCompat.getColor(activity!!, R.color.colorGreenLight)
                        } else {
                            chartview_squad_line.lastTextColor =
                                ContextCompat.getColor(activity!!, R.color.colorAccentDark)
                            ContextCompat.getColor(activity!!, R.color.colorAccentDark)
                        }
                    else
                        if (logoIdData.side == 1) {
                            chartview_squad_line.lastTextColor =
                                ContextCompat.getColor(activity!!, R.color.colorPrimary)
                            ContextCompat.getColor(activity!!, R.color.colorPrimary)
                        } else {
                            chartview_squad_line.lastTextColor =
                                ContextCompat.getColor(activity!!, R.color.colorAccent)
                            ContextCompat.getColor(activity!!, R.color.colorAccent)
                        }
                )
            ).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                    // index + 1 skips the origin slot at position 0.
                    chartview_squad_line.drawableList[index + 1] = resource
                }
            })
        }

        // Up label uses the left color and down the right. If the last y is at least 0, left gets
        // y and right 1 - |y| (0.55 shows 55.0% and 45.0%); otherwise right gets |y| and left the
        // rest (-0.6 shows 60.0% and 40.0%). With no heroes the last point is the origin, so left
        // shows 0.0% and right 100.0%.
        tv_squad_chart_line_up_name.setTextColor(resources.getColor(leftTeamColorId))
        tv_squad_chart_line_bottom_name.setTextColor(resources.getColor(rightTeamColorId))
        val lastData = dataList
            .last()
            .yData
        if (lastData >= 0) {
            tv_squad_chart_line_up_name.text =
                "${leftTeamInfo.name}-${"%.1f".format(lastData * 100)}%"
            tv_squad_chart_line_bottom_name.text =
                "${rightTeamInfo.name}-${"%.1f".format((1 - abs(lastData)) * 100)}%"
            // The last-value text takes the color of the team whose value leads at the last pick.
            chartview_squad_line.lastTextColor = resources.getColor(leftTeamColorId)
        } else {
            tv_squad_chart_line_bottom_name.text =
                "${rightTeamInfo.name}-${"%.1f".format(abs(lastData) * 100)}%"
            tv_squad_chart_line_up_name.text =
                "${leftTeamInfo.name}-${"%.1f".format((1 - abs(lastData)) * 100)}%"
            chartview_squad_line.lastTextColor = resources.getColor(rightTeamColorId)
        }
        // Data reaches the chart 500 ms later; the safe call skips it when the view reference is
        // null by then, and logos that load afterwards only fill their drawableList slots.
        chartview_squad_line.postDelayed(
            {
                chartview_squad_line?.setData(dataList)
            },
            500
        )
    }

    companion object {
        /**
         * Builds the fragment with arguments under the same keys that the delegateExtra fields
         * read.
         */
        fun getInstance(
            single_id: String,
            gameId: Int
        ): MatchDetailSquadFragment {
            val fragment = MatchDetailSquadFragment()
            val bundle = Bundle()
            bundle.putString("single_id", single_id)
            bundle.putInt("gameId", gameId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Selected tabs get primary text on a 20% primary fill with 2dp corners; unselected tabs
         * get tertiary text and no background. It lives in the companion, so both fetchData and
         * the tab listener call it.
         */
        fun showTabUI(tabTV: TextView, selected: Boolean) {
            if (selected) {
                tabTV.setTextColor(tabTV.resources.getColor(R.color.colorPrimary))
                tabTV.background =
                    GradientDrawable().buildSolid(
                        tabTV.resources.getColor(R.color.colorPrimaryAlpha_20)
                    )
                        .buildCornerDp(2f)
            } else {
                tabTV.setTextColor(tabTV.resources.getColor(R.color.textColorTertiary))
                tabTV.background = null
            }
        }
    }
}
