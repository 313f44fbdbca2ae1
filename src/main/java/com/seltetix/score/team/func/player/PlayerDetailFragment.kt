/*
 * Shows one player's stats in an expandable list, with a filter selector above it. At start it
 * loads the round filters, requests data for the first one and shows an empty base-info section.
 * The view model answers through two observers. A filter-list answer swaps the selector to match
 * filters and requests again. A player-data answer rebuilds the list. Clicking a filter label asks
 * the view model for data, clicking the selector's label switches between round and match filters,
 * and clicking rows expands matches or opens a match. PlayerSpaceItemDecoration reads row view
 * types to draw gaps and dividers.
 */
package com.seltetix.score.team.func.player

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.ext.hideKeyboard
import com.seltetix.commonjisu.consts.RouteFactory.buildPostcard
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.score.team.R
import com.seltetix.score.team.enums.RoundFilter
import com.seltetix.score.team.vm.player.PlayerInfoDataResponse
import com.seltetix.score.team.vm.player.PlayerMatchRecord
import com.seltetix.score.team.vm.player.PlayerViewModel
import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LoadStateFragment
import kotlinx.android.synthetic.main.fragment_player_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerDetailFragment : LoadStateFragment() {

    /**
     * Lazy so the adapter is built on first use, in initView, and reads gameId then.
     */
    private val mAdapter: PlayerDetailAdapter by lazy {
        PlayerDetailAdapter(gameId)
    }
    /**
     * The keys here must match the ones newInstance writes into the arguments.
     */
    private val gameId: Int by delegateExtra("args_extra_type", Game.LOL.id)
    private val playerId: String by delegateExtra("args_extra_value", "")

    private val mViewModel: PlayerViewModel by viewModel()

    /**
     * Filter mode: 2 means round filters and 1 means match filters. Only refreshDataFilter changes
     * it, and only when the new list is non-empty.
     */
    private var mFilterType = 2
    /**
     * Mirrors the labels shown in the selector, so a click position indexes straight into it.
     */
    private var mFilterList = arrayListOf<DataFilterItem>()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_player_detail
    }

    override fun initData() {
        TAG log " initData playerId = $playerId , gameId = $gameId "
        // Starts with round filters and requests data for the first one. The next line shows a
        // placeholder base-info section before any answer arrives.
        refreshWithRequestData(2, null)
        refreshPlayerData(null)
        // Shared by both observers, so whichever call finishes dismisses the loading dialog.
        val onFinished: () -> Unit = {
            TAG log "onFinished"
            dismissLoading()
        }
        val finishedAndError: (String?) -> Unit = {
            toast(it)
        }
        mViewModel.playerFilterObserver.jsObserve(
            this,
            success = {
                if (it != null) {
                    // A non-null match filter list switches the selector to mode 1 and requests
                    // data for its first entry.
                    refreshWithRequestData(1, it)
                }
            },
            error = finishedAndError,
            finish = onFinished
        )
        mViewModel.playerDataObserver.jsObserve(
            this,
            success = {
                refreshPlayerData(it)

            },
            error = finishedAndError,
            finish = onFinished
        )
    }


    override fun initView() {
        this.mProgressDialog = DialogUtils.createProgressDialog(requireContext())
        rcv_match_player.addItemDecoration(PlayerSpaceItemDecoration())
        rcv_match_player.adapter = mAdapter
        tsl_player_info_filter.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                hideKeyboard()
                // The position is an index into mFilterList; requestPlayerData ignores positions
                // beyond its end.
                requestPlayerData(position)
            }
        })
        tsl_player_info_filter.setLabelClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggles modes. From match filters it rebuilds the round filters and requests at
                // once. From round filters it asks for the player's match filter list, whose
                // answer comes back through playerFilterObserver.
                if (!isRound(mFilterType)) {
                    refreshWithRequestData(2, null)
                } else {
                    hideKeyboard()
                    mViewModel.requestPlayerFilterList(playerId)
                }
            }
        })
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? MultiItemEntity
            if (item != null) {
                // Type 7 is a match row whose type 8 children are its sub-rows. Expanding or
                // closing inserts or removes those children in the adapter.
                when (item.itemType) {
                    7 -> {
                        if (item is PlayerExpandableItem && item.isExpanded) {
                            mAdapter.close(position)
                        } else {
                            mAdapter.expand(position)
                        }
                    }
                    8 -> {
                        if (item is PlayerMatchSubItem) {
                            // Rows without a match id do nothing on click.
                            if (item.matchId.isNotEmpty()) {
                                val boxNum = item.data.boxNum
                                buildPostcard("/match/detail")
                                    .withString("match_id", item.matchId)
                                    .withInt("gameId", gameId)
                                    .withInt("selected_box_num", boxNum)
                                    .navigation(mContext)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun isRound(type: Int): Boolean {
        return type == 2
    }

    /**
     * Builds the selector rows. Round mode uses every RoundFilter, keeping only its count; match
     * mode uses the server list, keeping only its id.
     */
    private fun refreshDataFilter(type: Int, data: List<DataFilterResponse>?) {
        val list = arrayListOf<DataFilterItem>()
        if (isRound(type)) {
            RoundFilter.values().forEach {
                list.add(DataFilterItem("", it.value, getString(it.labelRes)))
            }
        } else {
            data?.forEach {
                list.add(DataFilterItem(it.filterId, 0, it.displayName))
            }
        }
        if (list.isEmpty()) {
            // An empty list returns before any state changes, so the selector keeps its old
            // filters and mode. For example, an empty match filter list leaves mode 2, and
            // refreshWithRequestData then re-requests the first round filter.
            return
        }
        val filter = arrayListOf<String>()
        list.forEach {
            filter.add(it.displayName)
        }
        mFilterType = type
        mFilterList.clear()
        mFilterList.addAll(list)
        val labelText = getString(
            if (isRound(mFilterType)) {
                R.string.stats_data_filter_type_round
            } else {
                R.string.stats_data_filter_type_match
            }
        )

        tsl_player_info_filter.setData(filter)
        // Shows the first label as the current choice, which matches the position 0 that
        // refreshWithRequestData requests; filter is non-empty here.
        tsl_player_info_filter.contextText = filter[0]
        tsl_player_info_filter.labelText = labelText
    }

    /**
     * 2
     * 3
     * 4
     * 5
     * 6----
     * 7--------
     * 8-------------
     * 8-------------
     * 7--------
     * 8-------------
     * 8-------------
     * 8-------------
     * 8-------------
     */
    private fun refreshPlayerData(data: PlayerInfoDataResponse?) {
        // Order of sections: base-info title, stats row (type 2), heroes or weapons, then match
        // records. With non-null data the list always holds the first two, so the fallback below
        // runs only for null data and shows an empty stats row.
        val list = arrayListOf<MultiItemEntity>()
        if (data != null) {
            val baseTitle = getString(R.string.team_player_base_info_title)
            list.add(PlayerExpandableItem(baseTitle))
            list.add(PlayerExpandableItem(2, data.basicStats))
            list.addAll(convertHeroOrWeaponItem(data))
            list.addAll(convertMatchRecordItem(data))
        }
        if (list.isEmpty()) {
            val baseTitle = getString(R.string.team_player_base_info_title)
            list.add(PlayerExpandableItem(baseTitle))
            list.add(PlayerExpandableItem(2, doubleArrayOf()))
        }
        mAdapter.setNewData(list)
    }

    /**
     * Every filter reset selects and requests position 0.
     */
    private fun refreshWithRequestData(type: Int, data: List<DataFilterResponse>?) {
        refreshDataFilter(type, data)
        requestPlayerData(0)
    }

    private fun requestPlayerData(position: Int) {
        // Guards against clicks or resets when no filters are loaded.
        if (position >= mFilterList.size) {
            return
        }
        val id = mFilterList[position].id
        val round = mFilterList[position].count
        hideKeyboard()
        // Sends both count and id along with the mode; the mode decides which one the rows carry a
        // real value for.
        mViewModel.requestPlayerData(playerId, round, id, mFilterType)
    }

    /**
     * Sorts records newest first and groups them by tournament. mutableMapOf keeps insertion
     * order, so tournaments appear by their most recent match. Each group yields a type 6 header,
     * then one type 7 row per record, each with type 8 sub-rows for its matches.
     */
    private fun convertMatchRecordItem(data: PlayerInfoDataResponse?): List<PlayerExpandableItem> {
        val children = arrayListOf<PlayerExpandableItem>()
        val matchRecord = data?.matchRecord
        if (matchRecord.isNullOrEmpty()) {
            return children
        }
        val matchTitle = getString(R.string.team_player_match_record_title)
        children.add(PlayerExpandableItem(matchTitle))
        val records = mutableMapOf<String, ArrayList<PlayerMatchRecord>>()
        val separator = "#"

        // groups the records of one tournament under a shared key
        fun groupRecord(record: PlayerMatchRecord) {
            // The key holds only the tournament name, so different tournaments with the same name
            // share one group.
            val key = "${record.tournament.name}$separator"
            records.getOrPut(key) { arrayListOf() }.add(record)
        }
        matchRecord.sortedByDescending { it.matchTime }.forEach {
            groupRecord(it)
        }
        records.forEach { (t, u) ->
            val item = PlayerMatchTitleItem(u[0].matchTime, u[0].tournament.name)
            children.add(PlayerExpandableItem(6, item))
            val sortedRecords = u.sortedByDescending { it.matchTime }
            sortedRecords.forEach loop1@{ item1 ->
                PlayerExpandableItem(7, item1).apply {
                    val subItem = arrayListOf<PlayerMatchSubItem>()
                    item1.matches.forEach loop2@{ item2 ->
                        subItem.add(PlayerMatchSubItem(8, item2, item1.matchId))
                    }
                    subItems = subItem
                    children.add(this)
                }
            }
        }
        return children
    }

    private fun convertHeroOrWeaponItem(data: PlayerInfoDataResponse?): List<PlayerExpandableItem> {
        val children = arrayListOf<PlayerExpandableItem>()
        // CSGO uses the weapons list and other games use heroes; if the relevant list is missing
        // or empty, the whole section is left out.
        if (isCsgo(gameId) && data?.weapons.isNullOrEmpty()) {
            return children
        }
        if (!isCsgo(gameId) && data?.heros.isNullOrEmpty()) {
            return children
        }

        // adds one item of the given type per hero or weapon
        fun fill(type: Int, items: List<Any>?) {
            items?.forEach {
                children.add(PlayerExpandableItem(type, it))
            }
        }
        if (isCsgo(gameId)) {
            val title = getString(R.string.team_player_often_use_weapon_title)
            children.add(PlayerExpandableItem(title))
            // Type 3 is the column header row, placed under the section title.
            children.add(PlayerExpandableItem(3))
            fill(5, data?.weapons)
        } else {
            val title = getString(R.string.team_player_often_use_title)
            children.add(PlayerExpandableItem(title))
            children.add(PlayerExpandableItem(3))
            // Weapons (type 5) keep server order, while heroes (type 4) are sorted by count,
            // highest first.
            fill(4, data?.heros?.sortedByDescending { it.count })
        }
        return children
    }

    /**
     * A row of the filter selector. For round filters only count matters, and for match filters
     * only id matters.
     * The team's data tab uses it too.
     */
    data class DataFilterItem(val id: String, val count: Int, val displayName: String)

    companion object {
        /**
         * Puts playerId and gameId under the keys that the delegateExtra properties read.
         */
        fun newInstance(playerId: String, gameId: Int): PlayerDetailFragment = PlayerDetailFragment().apply {
            arguments = Bundle().apply {
                putString("args_extra_value", playerId)
                putInt("args_extra_type", gameId)
            }
        }
    }

    /**
     * Title rows (type 1) get a titleSpaceHeight gap above them, painted in the background color.
     * Other rows get a lineSpaceHeight divider when shouldDrawDividerAbove says so. getItemOffsets
     * and onDraw use the same tests and heights, so each rectangle fills exactly the gap it
     * reserves.
     */
    inner class PlayerSpaceItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Reads the fragment's resources, so the decoration must be created while the fragment is
         * attached, as initView does.
         */
        private val dividerLineColor = resources.getColor(R.color.divideLineGray)
        private val contentColor = resources.getColor(R.color.activityBackgroundGray)

        private val mPaint: Paint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = lineSpaceHeight
            }
        }

        private val lineSpaceHeight: Float by lazy {
            resources.getDimension(R.dimen.divideLine_3dp)
        }
        private val titleSpaceHeight: Float by lazy {
            resources.getDimension(R.dimen.divideLine_2dp)
        }

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val viewHolder = parent.getChildViewHolder(view)
            if (isTitleItem(viewHolder.itemViewType)) {
                outRect.set(0, titleSpaceHeight.toInt(), 0, 0)
            } else if (shouldDrawDividerAbove(parent, view)) {
                outRect.set(0, lineSpaceHeight.toInt(), 0, 0)
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            val childCount = parent.childCount
            // Nothing to draw without children or a layout manager.
            if (childCount == 0 || parent.layoutManager == null) {
                return
            }
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val viewHolder = parent.getChildViewHolder(child)
                val viewType = viewHolder.itemViewType
                val startX = child.left.toFloat()
                val topY = child.top.toFloat()
                if (isTitleItem(viewType)) {
                    mPaint.color = contentColor
                    // Draws in the reserved top offset, from topY minus the gap height up to the
                    // child's top edge.
                    c.drawRect(
                        startX, topY - titleSpaceHeight, child.right.toFloat(), topY, mPaint
                    )
                } else if (shouldDrawDividerAbove(parent, child)) {
                    mPaint.color = dividerLineColor
                    c.drawRect(
                        startX,
                        topY - lineSpaceHeight,
                        child.right.toFloat(),
                        topY,
                        mPaint
                    )
                }
            }
            c.restore()
        }


        private fun shouldDrawDividerAbove(
            parent: RecyclerView, child: View
        ): Boolean {
            val position: Int = parent.getChildLayoutPosition(child)
            // The first row never gets a divider.
            if (position <= 0) {
                return false
            }
            val viewHolder = parent.getChildViewHolder(child)
            val viewType = viewHolder.itemViewType
            // Every hero or weapon row after the first position gets a divider, so each entry is
            // separated.
            if (isHeroOrWeapon(viewType)) {
                return true
            }
            // A row above that isn't attached gives no divider. Rows after a match row (7) or
            // match sub-row (8) get one unless they are sub-rows themselves. So a 7 after an 8
            // gets a divider, while an 8 after a 7 sits flush under its match.
            val above = parent.findViewHolderForAdapterPosition(position - 1) ?: return false
            return (above.itemViewType == 8 || above.itemViewType == 7) && viewType != 8
        }

        private fun isHeroOrWeapon(viewType: Int): Boolean {
            return viewType == 4 ||
                    viewType == 5
        }

        private fun isTitleItem(viewType: Int): Boolean {
            return viewType == 1
        }
    }
}
