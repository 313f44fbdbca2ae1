/*
 * Shows a team's recent matches as a refreshable, paged list fed by TeamViewModel. onViewInitiated
 * injects the routed game and team ids, then sets up the base list, the divider decoration and a
 * click handler. fetchData subscribes to the view model's match stream and issues a request, each
 * page becomes grouped rows through convertMatchItem, and taps either expand a match or open a
 * game's detail screen.
 */
package com.seltetix.score.team.func.detail.match

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.commonjisu.extensions.setupTeamStatePage
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamDetailMatchResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.common.base.fragment.RefreshListFragment
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.toolkit.utils.LogD
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 最近赛事
 *
 */
@Route(path = "/team/detail/match_recent")
internal class TeamMatchRecentFragment : RefreshListFragment<MultiItemEntity, TeamDetailMatchResponse>() {

    /**
     * Built on first use, so fetchData's observer and every requestData call share one view model.
     */
    private val mViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel(clazz = TeamViewModel::class)
    }

    /**
     * The generated injector reads this with getInt, so a missing argument gives 0, not null; before
     * injection it is 0 too.
     */
    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    /**
     * lateinit with no default: the inject call in onViewInitiated must set it before requestData
     * or the log line reads it.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTeamId: String

    override fun convert(list: List<TeamDetailMatchResponse>): List<TeamMatchItem> {
        return convertMatchItem(list)
    }

    override fun fetchData() {
        mAdapter.showLoading()
        // Subscribes before the first request is made; a null success payload is skipped without
        // calling onLoadSucceed.
        mViewModel.mTeamDetailMatchObserver.jsObserve(this, success = {
            it?.let { it1 -> onLoadSucceed(it1) }
        }, error = {
            onLoadFailed(it)
        }, finish = {
            onLoadCompleted()
        })

        requestData(true)
    }

    override fun getContentLayoutId(): Int = R.layout.layout_common_refresh_rlv

    override fun getAdapter(): TeamMatchAdapter {
        // Gets the default 0 if the adapter is built before onViewInitiated injects the arguments.
        return TeamMatchAdapter(1, mGameId!!)
    }

    override fun requestData() {
        // Pages by the base class's mPageIndex; the literal 1 matches the one given to the
        // adapter.
        mViewModel.requestTeamDetailMatch(mTeamId, 1, mPageIndex)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        // Injection runs first so the ids are set for the base setup and for the log below, which
        // would throw on an unset mTeamId.
        ARouter.getInstance().inject(this)
        super.onViewInitiated(view, savedInstanceState)
        TAG.LogD(" onViewInitiated... gameId = $mGameId , teamId = $mTeamId")
        mAdapter.setupTeamStatePage(mContext)

        val recyclerView = view.findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        recyclerView.addItemDecoration(MatchSpaceItemDecoration(mContext))
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.setBackgroundColor(resources.getColor(R.color.contentBackgroundWhite))

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val itemData = adapter.getItem(position)
            val itemType = adapter.getItemViewType(position)
            if (itemData == null) {
                return@setOnItemClickListener
            }

            // Tapping a match row shows or hides its games under it, based on its isExpanded flag.
            if (itemType == TYPE_MATCH_ITEM_CONTENT && adapter is TeamMatchAdapter && itemData is TeamMatchItem) {
                if (itemData.isExpanded) {
                    adapter.close(position)
                } else {
                    adapter.expand(position)
                }

            } else if (itemType == TYPE_MATCH_ITEM_CONTENT_SUB && itemData is TeamMatchSubItem) {
                TAG.LogD(" setOnItemClickListener matchId ${itemData.matchId}, gameId ${mGameId}")

                // Game rows whose own data has an empty matchId do not navigate.
                if (itemData.data.matchId.isEmpty()) return@setOnItemClickListener

                // Opens match detail with the matchId the sub item was built with, the game id and
                // the tapped game's boxNum.
                RouteFactory.build("/match/detail")
                    .withString("match_id", itemData.matchId)
                    .withInt("gameId", mGameId!!)
                    .withInt("selected_box_num", itemData.data.boxNum)
                    .navigation(mContext)
            }
        }
    }

}
