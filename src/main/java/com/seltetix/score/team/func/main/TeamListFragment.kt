/*
 * Loads one game's team ranking and lists it, each row opening that team's detail. fetchData
 * injects the route's ids, derives the type from them, hooks the adapter and the list observer,
 * then sends the first request. refreshZoneData changes the type and one id and sends the request
 * again, and the same observer refills the list each time.
 */
package com.seltetix.score.team.func.main

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamInfoResponse
import com.seltetix.score.team.vm.TeamViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ranking list of one game for one zone (type 1) or one year (type 2): rank, logo and name of
 * each team; a row opens the team's detail. TeamRankActivity switches zone or year through
 * [refreshZoneData].
 */
@Route(path = "/team/list")
class TeamListFragment : LazyLoadFragment() {

    @JvmField
    @Autowired(name = "args_extra_type")
    var mZoneId = 0

    @JvmField
    @Autowired(name = "args_extra_value")
    var mGameId = Game.DOTA2.id

    @JvmField
    @Autowired(name = "year_id")
    var mYearId = 0

    /** 1: the id is a zone; 2: it is a year. */
    private var mType = 1

    private val mViewModel: TeamViewModel by viewModel()
    private val mAdapter by lazy { TeamRankAdapter() }

    override fun getContentLayoutId(): Int = R.layout.fragment_team_list

    override fun fetchData() {
        // Injection must come before the ids are read on the next line.
        ARouter.getInstance().inject(this)
        // Only a year with no zone selects years: year 5 and zone 0 give type 2, while zone 3 with
        // year 5 stays type 1.
        if (mYearId != 0 && mZoneId == 0) mType = 2
        val list = requireView().findViewById<RecyclerView>(R.id.rlv_team_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val team = adapter.getItem(position) as? TeamInfoResponse ?: return@setOnItemClickListener
            // The detail gets the game id and a TeamResponse built from the row's id, logo and
            // name.
            ARouter.getInstance().build("/team/detail")
                .withInt("args_extra_type", mGameId)
                .withParcelable("args_extra_value", TeamResponse(team.id, team.logo, team.name))
                .navigation(requireContext())
        }
        mViewModel.mTeamListObserver.jsObserve(this, {
            // A null answer clears the list, like an empty one.
            mAdapter.setNewData(it ?: emptyList())
            requireView().findViewById<View>(R.id.tv_team_list_empty).visibility =
                if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }, { toast(it) })
        request()
    }

    /** Shows the ranking of another zone or year ([type] 2). */
    fun refreshZoneData(id: Int, type: Int) {
        mType = type
        // Type 2 replaces the year and any other type replaces the zone; the id not replaced keeps
        // its last value and is still sent.
        if (type == 2) mYearId = id else mZoneId = id
        request()
    }

    private fun request() {
        // The page is always 1, so only the first page of the ranking is asked for.
        mViewModel.requestGetTeamList(mGameId, mZoneId, mYearId, 1, mType)
    }

    inner class TeamRankAdapter : BaseQuickAdapter<TeamInfoResponse, BaseViewHolder>(R.layout.item_team_rank) {
        override fun convert(helper: BaseViewHolder, item: TeamInfoResponse?) {
            // A null row is left unbound.
            item ?: return
            helper.setText(R.id.tv_team_rank_num, item.rank.toString())
                .setText(R.id.tv_team_rank_name, item.name)
            Glide.with(helper.itemView).load(item.logo).into(helper.getView<ImageView>(R.id.iv_team_rank_logo))
        }
    }
}
