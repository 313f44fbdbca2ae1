/*
 * Lists a team's future matches in a paged refresh list and lets the user open a match or toggle
 * following it. requestData asks TeamViewModel for the team's matches, and fetchData routes the
 * results into the base list callbacks. fetchData also listens for follow changes from two
 * sources: the view model's follow result after a child click here, and RxBus events. Both sources
 * end in refreshFollowStatus, which changes the follow flag of the matching list item in place.
 * Route arguments are injected in onViewInitiated, before the setup and listeners that read them.
 */
package com.seltetix.score.team.func.detail.match

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.commonjisu.extensions.setupTeamStatePage
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.utils.LogD
import com.seltetix.commonjisu.event.MatchFollowEvent
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.utils.NumberUtils
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamDetailMatchResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.common.base.fragment.RefreshListFragment
import com.pellario.lib.rx.ext.jsObserve
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/team/detail/match_future")
class TeamMatchFutureFragment : RefreshListFragment<MultiItemEntity, TeamDetailMatchResponse>() {

    /**
     * Id of the match whose follow button was last clicked. It stays null until then, so a follow
     * result that arrives before any click shows no toast and changes nothing.
     */
    private var mMatchId: String? = null

    private val mViewModel: TeamViewModel by viewModel()

    /** The follow status subscription made in fetchData. */
    private var mFollowDisposable: Disposable? = null

    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    @Autowired(name = "args_extra_value")
    lateinit var mTeamId: String

    override fun getAdapter(): TeamMatchAdapter {
        return TeamMatchAdapter(2, mGameId!!)
    }

    override fun requestData() {
        mViewModel.requestTeamDetailMatch(mTeamId, 2, mPageIndex)
    }

    override fun convert(list: List<TeamDetailMatchResponse>): List<TeamMatchItem> {
        return convertMatchItem(list,false)
    }

    override fun fetchData() {
        mAdapter.showLoading()
        // The item to refresh is picked by mMatchId, the last clicked match, not by an id taken
        // from the response.
        mViewModel.matchFollowObserver.jsObserve(this, success = {
            val matchId = it ?: return@jsObserve
            mMatchId?.let {
                toast(getString(if (NumberUtils.isTrue(matchId.follow)) R.string.follow_success else R.string.follow_canceled))
                refreshFollowStatus(it,matchId.follow)
            }
        })
        mViewModel.mTeamDetailMatchObserver.jsObserve(this, {
            if (it != null) onLoadSucceed(it)
        }, {
            onLoadFailed(it)
        }, {
            onLoadCompleted()
        })
        // Disposing the earlier subscription first stops a repeated fetchData from stacking RxBus
        // handlers that would each refresh the list.
        mFollowDisposable?.dispose()
        mFollowDisposable = RxBus.getDefault().register<MatchFollowEvent>(
            TeamMatchFutureFragment::class.java,
            "evet_action_match_follow_status_change"
        ).subscribe {
            refreshFollowStatus(it.matchId,it.follow)
        }
        requestData(true)
    }

    // Updates the follow state of the future match with the given id
    private fun refreshFollowStatus(matchId:String,follow:Int){
            // Scans for the first item of type 2 whose match id equals matchId. Only that item is
            // updated, and the whole adapter is redrawn once. If the data list is not a
            // TeamMatchItem list, or no item matches, nothing changes.
            val list = mAdapter.data as? List<TeamMatchItem> ?: return

            list.forEach {
                val item = it.matchDetail
                if (item != null && it.type == 2) {
                    if (TextUtils.equals(item.matchId, matchId)) {
                        item.follow = follow
                        mAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }


    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        // Injection runs first so that mGameId and lateinit mTeamId are set before the log below
        // reads them. Reading mTeamId before injection would throw.
        ARouter.getInstance().inject(this)
        super.onViewInitiated(view, savedInstanceState)
        TAG.LogD(" onViewInitiated... gameId = $mGameId , teamId = $mTeamId")

        mAdapter.setupTeamStatePage(mContext)
        val recyclerView: RecyclerView = view.findViewById(R.id.rlv_refresh_list_common)
        val itemDecoration = MatchSpaceItemDecoration(mContext)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setBackgroundColor(resources.getColor(R.color.contentBackgroundWhite))


        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? TeamMatchItem
            if (item != null) {
                val matchDetail = item.matchDetail ?: return@setOnItemClickListener
                val matchId = matchDetail.matchId
                TAG.LogD(" setOnItemClickListener matchId $matchId, gameId $mGameId")
                // Items without a match id are not opened. gameId is passed with !!, so a null
                // mGameId throws here.
                if (!TextUtils.isEmpty(matchId)) {
                    RouteFactory.buildPostcard("/match/detail")
                        .withString("match_id", matchId)
                        .withInt("gameId", mGameId!!)
                        .navigation(mContext)
                }
            }
        }
        // The listener does not check which child view was clicked, so any child click is treated
        // as a follow toggle. It records the match id for the follow observer in fetchData, then
        // sends the match id and time to the view model.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? TeamMatchItem ?: return@setOnItemChildClickListener
            val matchDetail = item.matchDetail?: return@setOnItemChildClickListener
            mMatchId = matchDetail.matchId
            mViewModel.requestMatchFollow(matchDetail.matchId,matchDetail.matchTime)
        }
    }

    override fun onDestroy() {
        // Releases the RxBus subscription made in fetchData so that its handler stops updating the
        // adapter after the fragment is destroyed.
        mFollowDisposable?.dispose()
        super.onDestroy()
    }
}
