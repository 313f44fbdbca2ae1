package com.seltetix.score.team.func.detail.data

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.score.team.R
import com.seltetix.score.team.enums.RoundFilter
import com.seltetix.score.team.func.player.PlayerDetailFragment.DataFilterItem
import com.seltetix.score.team.vm.TeamDetailDataResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.widget.ExpandableLayout
import kotlinx.android.synthetic.main.fragment_team_detail_data.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A team's data tab: its stats over the last rounds or in a tournament (the filter, as the player
 * detail's) on the radar (against the average) and as rows, then its heroes (LoL, Dota 2) or its
 * maps (CS:GO).
 */
@Route(path = "/team/detail/data")
class TeamDataFragment : LazyLoadFragment() {

    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int? = 0

    @Autowired(name = "args_extra_value")
    lateinit var mTeamInfo: TeamResponse

    private val mViewModel: TeamViewModel by viewModel()
    private val mStatsAdapter by lazy { StatsAdapter() }
    private val mHeroTitleAdapter by lazy { TeamStatsTitleAdapter(mGameId!!) }
    private val mHeroAdapter by lazy { TeamStatsDataAdapter(mGameId!!) }
    private val mMapAdapter by lazy { TeamMapAdapter() }

    /** 2: the last rounds (shown first), 1: a tournament; the rows follow the type asked. */
    private var mFilterType = 2
    private val mFilterList = arrayListOf<DataFilterItem>()

    override fun getContentLayoutId(): Int = R.layout.fragment_team_detail_data

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        rlv_team_detail_data_stats.adapter = mStatsAdapter
        rlv_team_detail_data_map.adapter = mMapAdapter
        // a map opens into (or closes) its round stats; the payload rebinds the same row
        mMapAdapter.setOnItemClickListener { _, itemView, position ->
            itemView.findViewById<ExpandableLayout>(R.id.layout_team_data_map_expand).toggle()
            mMapAdapter.notifyItemChanged(position, position)
        }
        tsl_team_detail_data_filter.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            requestData(position)
        })
        // the label switches the type: back to the rounds, or to the team's tournaments once they came
        tsl_team_detail_data_filter.setLabelClickListener(View.OnClickListener {
            if (mFilterType != 2) refreshWithRequestData(2, null) else mViewModel.requestTeamFilter(mTeamInfo.id!!)
        })
    }

    override fun fetchData() {
        ARouter.getInstance().inject(this)
        rlv_team_detail_data_hero_title.adapter = mHeroTitleAdapter
        rlv_team_detail_data_hero.adapter = mHeroAdapter
        mViewModel.mTeamDetailDataObserver.jsObserve(this, { data ->
            data ?: return@jsObserve
            refreshData(data)
        }, { requireContext().toast(it) })
        mViewModel.mTeamDetailFilterObserver.jsObserve(this, { if (it != null) refreshWithRequestData(1, it) }, { requireContext().toast(it) })
        refreshWithRequestData(2, null)
    }

    /** Shows the filter's type and entries (the round counts, or the tournaments given) and asks for its first. */
    private fun refreshWithRequestData(type: Int, data: List<DataFilterResponse>?) {
        val list = if (type == 2) RoundFilter.values().map { DataFilterItem("", it.value, getString(it.labelRes)) }
        else data.orEmpty().map { DataFilterItem(it.filterId, 0, it.displayName) }
        // a team without tournaments keeps the rounds
        if (list.isEmpty()) return
        mFilterType = type
        mFilterList.clear()
        mFilterList.addAll(list)
        tsl_team_detail_data_filter.setData(list.map { it.displayName })
        tsl_team_detail_data_filter.contextText = list[0].displayName
        tsl_team_detail_data_filter.labelText = getString(
            if (type == 2) R.string.stats_data_filter_type_round else R.string.stats_data_filter_type_match
        )
        requestData(0)
    }

    /** A round entry asks by its count (no tournament), a tournament entry by its id (count 0). */
    private fun requestData(position: Int) {
        val item = mFilterList[position]
        mViewModel.requestTeamDetailData(mTeamInfo.id!!, item.count, item.id, mFilterType)
    }

    private fun refreshData(data: TeamDetailDataResponse) {
        val gameId = mGameId!!
        radar_team_detail_data.setData(
            mTeamInfo.name, getString(R.string.team_stats_match_avg_title),
            getRadarStats(requireContext(), gameId, data.radarStats, data.avgStats)
        )
        mStatsAdapter.setNewData(getStatItems(requireContext(), gameId, mFilterType, data.stats))
        if (isCsgo(gameId)) {
            mMapAdapter.setNewData(data.maps.orEmpty())
        } else {
            // the title row, then a row a hero
            val heroes = data.heros.orEmpty().map { TeamStatsItem(2, it) }
            val rows = if (heroes.isEmpty()) heroes else listOf(TeamStatsItem(1)) + heroes
            mHeroTitleAdapter.setNewData(rows)
            mHeroAdapter.setNewData(rows)
        }
    }

    /** A stats row: its title and value, on the table's alternating background. */
    private inner class StatsAdapter :
        BaseQuickAdapter<TeamDetailInfo, BaseViewHolder>(R.layout.item_team_detail_data_stats) {
        override fun convert(helper: BaseViewHolder, item: TeamDetailInfo?) {
            setAlternateBackground(helper.itemView, helper.adapterPosition)
            helper.itemView.findViewById<TextView>(R.id.tv_item_team_data_key).text = item?.getKeyString()
            helper.itemView.findViewById<TextView>(R.id.tv_item_team_data_value).text = item?.getValueString()
        }
    }
}
