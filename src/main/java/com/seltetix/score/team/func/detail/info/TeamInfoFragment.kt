/*
 * Shows a team's detail tab as three lists (info rows, honors and player transfers), all filled
 * from one view-model request, with taps that open further routes. fetchData injects the route
 * arguments, shows placeholder info rows and a loading dialog, then requests the details. The
 * observer stores the transfer record and refreshes all three lists; its error callback shows a
 * toast and its last callback dismisses the loading dialog. Tapping the transfer title item
 * switches between the stored transfer-in and transfer-out lists without another request. Honor
 * and transfer row taps open match-honor, tournament, team or player routes that carry the
 * injected game id.
 */
package com.seltetix.score.team.func.detail.info

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.ext.showLoadingDialog
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamDetailInfoResponse
import com.seltetix.score.team.vm.TeamHonorResponse
import com.seltetix.score.team.vm.TeamTransferRecordResponse
import com.seltetix.score.team.vm.TeamTransferResponse
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/team/detail/info")
class TeamInfoFragment : LazyLoadFragment() {

    /**
     * Filled only by ARouter.inject in fetchData, and the match-honor, player and team routes
     * below pass it on with !!.
     */
    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int? = 0

    /**
     * Read in fetchData only after injection, because a lateinit property throws if it is read
     * before it is set.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTeamInfo: TeamResponse

    private val mViewModel: TeamViewModel by viewModel()
    private val mTeamInfoAdapter by lazy { TeamInfoAdapter() }
    private val mTeamHonorAdapter by lazy { TeamHonorAdapter() }
    private val mTeamTransferAdapter by lazy { TeamTransferAdapter() }
    /**
     * Kept from the latest response so the title item can switch lists without a new request;
     * changeTransferState does nothing while this is still null.
     */
    private var mPlayerTransfer: TeamTransferRecordResponse? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_team_detail_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProgressDialog = DialogUtils.createProgressDialog(requireContext())
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rlv_team_detail_info).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            adapter = mTeamInfoAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rlv_team_detail_honor).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            addItemDecoration(HonorSpaceItemDecoration())
            adapter = mTeamHonorAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rlv_team_detail_transfer).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(this@TeamInfoFragment.resources.getDrawable(R.drawable.shape_divide_line_horizontal))
            addItemDecoration(itemDecoration)
            adapter = mTeamTransferAdapter
        }

        mTeamHonorAdapter.setOnItemChildClickListener { adapter, itemView, position ->
            onClickTeamHonor(adapter, position)
        }

        // All three handlers run on every child click and each one filters for itself:
        // changeTransferState acts only on title items (type 1), and the other two act only on
        // specific clicked view ids.
        mTeamTransferAdapter.setOnItemChildClickListener { adapter, itemView, position ->
            val teamTransferItem = adapter.getItem(position) as? TeamTransferItem
            changeTransferState(teamTransferItem)
            turnToTeam(itemView, teamTransferItem)
            turnToPlayer(itemView, teamTransferItem)
        }
    }

    // The title item toggles between the transfer-out and transfer-in lists
    private fun changeTransferState(item: TeamTransferItem?) {
        if (null == item) {
            return
        }
        if (item.type != 1) {
            return
        }
        mPlayerTransfer ?: return
        item.checked = !item.checked
        // Checked means the transfer-out list. The first load shows the in-list with the title
        // unchecked, so the first tap flips it to checked and shows the out-list.
        val sourceList = if (item.checked) mPlayerTransfer?.transferOutList else mPlayerTransfer?.transferInList
        refreshTeamTransfer(item.checked, sourceList)
    }

    private fun onClickTeamHonor(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val teamHonor = adapter.getItem(position) as? TeamHonorItem
        // The view type is read separately from the item; type 1 is the header row and type 2 is
        // an honor row.
        val type = adapter.getItemViewType(position)
        teamHonor ?: return
        when (type) {
            1 -> {
                ARouter.getInstance()
                    .build("/team/detail/match_honor").apply {
                        withParcelable("args_extra_value", mTeamInfo)
                        // Passes game 0 if no game id was injected; the player and team routes below
                        // rely on it the same way.
                        withInt("args_extra_type", this@TeamInfoFragment.mGameId!!)
                    }.navigation(mContext)
            }
            2 -> {
                // With no tournament id there is no destination, so the tap is ignored.
                if (null == teamHonor.response || TextUtils.isEmpty(teamHonor.response?.tournamentId)) {
                    TAG
                    return
                }

                ARouter.getInstance()
                    .build("/tournament/detail").apply {
                        withString("args_extra_value", teamHonor.response!!.tournamentId)
                    }.navigation(mContext)
            }
        }
    }

    private fun turnToPlayer(view: View, it: TeamTransferItem?) {
        if (view.id == R.id.iv_item_team_transfer_player_avatar || view.id == R.id.iv_item_team_transfer_player_name) {
            it?.run {
                // Items without a transfer response, such as the title item, stop here.
                val response = transferResponse ?: return
                if (response.playerId.isEmpty()) {
                    return
                }
                ARouter.getInstance().build("/player/detail").apply {
                    withInt("args_extra_type", mGameId!!)
                    withString("args_extra_value", response.playerId)
                }.navigation(mContext)
            }
        }
    }

    private fun turnToTeam(
        view: View,
        it: TeamTransferItem?
    ) {
        if (view.id == R.id.iv_item_team_transfer_player_status) {
            it?.let {
                val teamId = it.transferResponse?.transferTeam?.teamId
                val teamName = it.transferResponse?.transferTeam?.teamName
                val teamLogo = it.transferResponse?.transferTeam?.logo
                when {
                    // Only content items (type 2) with a non-empty counterpart team id navigate;
                    // any other tap on the status view does nothing.
                    it.type != 2 || TextUtils.isEmpty(teamId) -> {
                        TAG
                        " it.type != Consts.TYPE_MATCH_ITEM_CONTENT || TextUtils.isEmpty(teamId) teamId = $teamId"
                    }
                    else -> {
                        ARouter.getInstance().build("/team/detail").apply {
                            withInt("args_extra_type", mGameId!!)
                            // Builds the same TeamResponse shape this fragment receives as
                            // mTeamInfo, using the transfer's counterpart team id, logo and name.
                            withParcelable("args_extra_value", TeamResponse(teamId, teamLogo, teamName))
                        }.navigation(mContext)
                    }
                }
            }
        }
    }

    override fun fetchData() {
        // Injecting here, in the lazy fetch, sets mGameId and mTeamInfo before the first line
        // below reads them.
        ARouter.getInstance().inject(this)

        TAG
        " fetchData GameId = $mGameId mTeamInfo = $mTeamInfo"
        // Shows the four rows with "-" placeholders until the response replaces them.
        refreshTeamInfo(null)
        showLoadingDialog(this)
        with(mViewModel) {
            requestTeamDetailInfo(mTeamInfo.id!!)
            mTeamDetailInfoObserver.jsObserve(this@TeamInfoFragment, {
                it ?: return@jsObserve
                mPlayerTransfer = it.playerTransfers
                refreshTeamInfo(it)
                refreshTeamHonor(it.teamHonors)
                // Starts on the transfer-in list with the title unchecked, which matches
                // changeTransferState's mapping of false to the in-list.
                refreshTeamTransfer(false, mPlayerTransfer?.transferInList)
            }, {
                toast(it)
            }, {
                dismissLoading()
            })
        }
    }

    private fun refreshTeamHonor(honors: List<TeamHonorResponse?>?) {
        val list = mutableListOf<TeamHonorItem>()
        honors?.forEach {
            list.add(TeamHonorItem(it))
        }
        // Sorting happens before the header is inserted, so the header always stays at position 0.
        val result = list.sortedWith(MatchTimeComparator()).toMutableList()
        if (result.isNotEmpty()) {
            // The header is added only when there is at least one honor, so no honors gives an
            // empty list with no header.
            result.add(0, TeamHonorItem(1))
        }
        mTeamHonorAdapter.setNewData(result)
    }

    private fun refreshTeamInfo(response: TeamDetailInfoResponse?) {
        val infoList = arrayListOf(
            TeamInfoItem(R.drawable.ic_team_info_full_name, R.string.team_detail_info_full_name_label, response?.fullName ?: "-"),
            TeamInfoItem(R.drawable.ic_team_info_competition_area, R.string.team_detail_info_area_label, response?.country?.name ?: "-"),
            TeamInfoItem(R.drawable.ic_team_info_player_age, R.string.team_detail_info_player_age_label, response?.ageAvg?.let { getString(R.string.avg_value, it) } ?: "-"),
            TeamInfoItem(R.drawable.ic_team_info_bonus, R.string.team_detail_info_total_bonus_label, response?.price ?: "-")
        )
        mTeamInfoAdapter.setNewData(infoList)
    }

    /**
     * transferOut is only the checked state given to the title item; the rows come from transfer.
     */
    private fun refreshTeamTransfer(transferOut: Boolean = false, transfer: List<TeamTransferResponse?>?) {
        val transferList = mutableListOf<TeamTransferItem>()
        // Captured before setNewData replaces it, so the check below can see whether a list was
        // already showing.
        val oldTransferList = mTeamTransferAdapter.data
        transfer?.forEach {
            transferList.add(TeamTransferItem(it))
        }
        // The title stays whenever either side has data, so switching to an empty side still
        // leaves a way back. Example: in-list empty and out-list with 3 entries gives [title] on
        // first load, title plus 3 rows after one tap, and [title] again after a second tap.
        if (oldTransferList.isNotEmpty() || transferList.isNotEmpty() ||
            !mPlayerTransfer?.transferOutList.isNullOrEmpty() || !mPlayerTransfer?.transferInList.isNullOrEmpty()) {
            transferList.add(0, TeamTransferItem(transferOut))
        }
        mTeamTransferAdapter.setNewData(transferList)
    }

    inner class HonorSpaceItemDecoration : RecyclerView.ItemDecoration() {
        private val innerGap = dpToPxInt(4f)
        private val sideGap = dpToPxInt(16f)
        private val itemGap = dpToPxInt(8f)
        /**
         * outRect[l, t, r] = b calls Rect.set(l, t, r, b). The header gets only an 8dp bottom gap.
         * Honor rows get 16dp sides and 4dp top and bottom, so two adjacent rows sit 8dp apart.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            if (adapter is BaseQuickAdapter<*, *>) {
                when (adapter.getItemViewType(position)) {
                    1 -> {
                        outRect[0, 0, 0] = itemGap
                    }
                    // The last row adds itemGap to its bottom, giving 4 + 8 = 12dp below the list.
                    2 -> if (position == adapter.itemCount - 1) {
                        outRect[sideGap, innerGap, sideGap] = innerGap + itemGap
                    } else {
                        outRect[sideGap, innerGap, sideGap] = innerGap
                    }
                }
            }
        }
    }
}
