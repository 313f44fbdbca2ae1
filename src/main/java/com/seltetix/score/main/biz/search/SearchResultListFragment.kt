/*
 * Shows one page of search results in a RecyclerView, refreshing whenever the host activity's
 * SearchViewModel publishes a new search key. A request goes through SearchListViewModel, and its
 * success, error and finally callbacks feed onLoadSucceed, onLoadFailed and onLoadCompleted. The
 * mLoading and mRefresh flags tie each callback to the request that caused it. Search type 0
 * builds a combined list of tournament, team and player sections, each with a header and capped at
 * three rows plus a "more" entry. Any other type shows a flat, paged list.
 */
package com.seltetix.score.main.biz.search

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.search.vm.SearchListViewModel
import com.seltetix.score.main.biz.search.vm.SearchResultResponse
import com.seltetix.score.main.biz.search.vm.SearchResultWrap
import com.seltetix.score.main.biz.search.vm.SearchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.math.roundToInt

private const val SHOW_MAX_NUM = 3

class SearchResultListFragment : LazyLoadFragment() {

    /**
     * Scoped to the activity, so the search key and the "more" selection are shared with the host
     * screen.
     */
    private val mActivityVM: SearchViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each result list has its own request and result stream.
     */
    private val mRequestVM: SearchListViewModel by viewModels()

    private val mAdapter: SearchResultListAdapter by lazy { SearchResultListAdapter() }

    /**
     * Page last requested; a refresh sets it back to this value and load-more moves it one ahead.
     */
    private var mPageIndex: Int = DEFAULT_PAGE_INDEX

    /**
     * Set once in onCreate and sent with every request.
     */
    private var gameId: Int = 0

    /**
     * Set while a request is in flight so requestSearch ignores overlapping calls; onLoadCompleted
     * clears it.
     */
    private var mLoading: Boolean = false
    /**
     * Whether the in-flight request was a refresh, which decides if results replace or extend the
     * list.
     */
    private var mRefresh: Boolean = false

    private fun getSearchType(): Int {
        // Bundle.getInt gives 0 for a missing key, so type 0, the combined view, is used both
        // without arguments and without this key.
        return arguments?.getInt("args_extra_type") ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Game.DOTA2.id applies only when arguments is null; a Bundle without "game_id" yields 0
        // from getInt.
        gameId = arguments?.getInt("game_id") ?: Game.DOTA2.id
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_search_result_list
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rlv_search_result_list)
            .apply {
                setHasFixedSize(true)
                // Adds a divider below rows, but never next to a section header.
                addItemDecoration(DividerItemDecoration())
                adapter = mAdapter
            }

        // paging is only enabled for a single search type, not for the combined result
        val pagingEnabled = getSearchType() != 0
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_search_result_list)
            .apply {
                setEnableRefresh(pagingEnabled)
                setEnableLoadMore(pagingEnabled)
                setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        requestSearch(false)
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        requestSearch(true)
                    }
                })
            }
    }

    override fun fetchData() {
        context?.run {
            // Empty-state visuals are configured here, before any request can report an empty
            // result.
            mAdapter.setLoadEmptyDrawable(resources.getDrawable(R.drawable.ic_load_state_empty_search))
            mAdapter.setLoadEmptyText(getString(R.string.load_state_no_search_result))
        }

        // Routes the request view model's results to the load handlers; the finally callback runs
        // after either outcome.
        mRequestVM.sSearchResult.mutObserve(this,
            isFinally = { onLoadCompleted() },
            onError = { onLoadFailed(it) },
            onSuccess = { onLoadSucceed(it) })

        // Every new key shows the loading state and requests page one.
        mActivityVM.sSearchKey.observe(viewLifecycleOwner, Observer {
            mAdapter.showLoading()
            requestSearch(true)
        })

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            (item as? SearchResultListItem)?.run {
                // Types 3, 4 and 5 open a detail screen for the row's data; type 6 is the "more"
                // entry built in subList.
                when (itemType) {
                    // tournament
                    3 -> {
                        val match = data
                        if (match != null) {
                            ARouter.getInstance()
                                .build("/tournament/detail")
                                .withString("args_extra_value", match.id)
                                .navigation(requireContext())
                        }
                    }
                    // team
                    4 -> {
                        val team = data
                        if (team != null) {
                            RouteFactory.buildPostcard("/team/detail")
                                .withParcelable("args_extra_value",
                                    TeamResponse(team.id, team.logo, team.displayName))
                                .withInt("args_extra_type", team.gameId)
                                .navigation(requireContext())
                        }
                    }
                    // player
                    5 -> {
                        val player = data
                        if (player != null) {
                            RouteFactory.buildPostcard("/player/detail")
                                .withString("args_extra_value", player.id)
                                .withInt("args_extra_type", player.gameId)
                                .navigation(requireContext())
                        }
                    }
                    // "more" entry
                    6 -> {
                        // Posts 7, 8 or 9 so the activity can switch to the full tournament, team
                        // or player list.
                        mActivityVM.sResultMore.value = flag
                    }
                }
            }
        }
    }

    private fun requestSearch(refresh: Boolean) {
        // A call made while another request is running is dropped, not queued.
        if (mLoading) {
            // if current is doing search.
            return
        }

        mLoading = true
        mRefresh = refresh

        // A null key is sent as an empty string.
        val searchKey = mActivityVM.sSearchKey.value ?: ""
        // After pages 1 and 2 have loaded, load-more asks for 3; a refresh asks for 1 again.
        mPageIndex = if (refresh) {
            DEFAULT_PAGE_INDEX
        } else {
            mPageIndex + 1
        }

        mRequestVM.requestSearch(searchKey, getSearchType(), gameId, mPageIndex)
    }

    private fun onLoadSucceed(response: SearchResultWrap?) {
        // A null response on refresh shows the failed state; on load-more nothing changes beyond
        // the finally handling.
        if (response == null) {
            if (mRefresh)
                mAdapter.showLoadFailed()
            return
        }

        val list: List<SearchResultListItem> =
            when (getSearchType()) {
                0 -> processSearchAllResult(response)
                12 -> convert(response.matchResult, 3)
                39 -> convert(response.playerResult, 5)
                40 -> convert(response.teamResult, 4)
                else -> emptyList()
            }

        // An empty load-more marks the end of data without stepping the page index back, unlike a
        // failure.
        if (list.isEmpty()) {
            // no data.
            if (mRefresh) {
                mAdapter.showLoadingEmpty()
            } else {
                // loading more ,without data.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_search_result_list)
                    .finishLoadMoreWithNoMoreData()
            }
        } else {
            if (mRefresh) {
                // A refresh replaces all rows; load-more appends.
                mAdapter.setNewData(list)
            } else {
                mAdapter.addData(list)
            }
        }
    }

    private fun onLoadFailed(msg: String?) {
        toast(msg)
        // A failed load-more shows the toast, keeps the rows already shown and steps the page back.
        if (mRefresh)
            // On refresh the failed state replaces the list.
            mAdapter.showLoadFailed()
        else
            mPageIndex--
    }

    private fun onLoadCompleted() {
        // Runs after success or failure and stops both the refresh and load-more indicators,
        // whichever was active.
        mLoading = false
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_search_result_list).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_search_result_list).finishLoadMore()
    }

    private fun processSearchAllResult(response: SearchResultWrap): List<SearchResultListItem> {
        // Sections are laid out in a fixed order: tournaments, teams, then players.
        val matchList = convert(response.matchResult, 3).toMutableList()
        val teamList = convert(response.teamResult, 4).toMutableList()
        val playerList = convert(response.playerResult, 5).toMutableList()

        val list = mutableListOf<SearchResultListItem>()
        // each non-empty section starts with a header item
        if (matchList.isNotEmpty()) {
            // A header row is type 1, the type the divider logic avoids.
            matchList.add(0, SearchResultListItem(1, getString(R.string.stats_data_tournament_title)))
        }
        if (teamList.isNotEmpty()) {
            teamList.add(0, SearchResultListItem(1, getString(R.string.btm_nav_team)))
        }
        if (playerList.isNotEmpty()) {
            playerList.add(0, SearchResultListItem(1, getString(R.string.stats_data_player_title)))
        }
        // The flags 7, 8 and 9 tell the click handler which full list a "more" entry stands for.
        list.addAll(subList(matchList, 7))
        list.addAll(subList(teamList, 8))
        list.addAll(subList(playerList, 9))
        return list
    }

    private fun subList(list: List<SearchResultListItem>, flag: Int): MutableList<SearchResultListItem> {
        var size = list.size
        var count = 0
        // Lists of three or fewer entries are kept whole. Otherwise it counts entries whose type
        // is a TYPE_SEARCH_ITEM_* constant and cuts at the index where the third such entry has
        // already been passed. With six entries, if the header at index 0 is not counted and
        // indices 1 to 3 are, size becomes 4. With four entries, the loop can end without
        // breaking, so size stays 4 and no entry is cut.
        if (list.size > MAX_SIZE) {
            for (index in list.indices) {
                if (count == MAX_SIZE) {
                    size = index
                    break
                } else if (list[index].itemType == TYPE_SEARCH_ITEM_MATCH || list[index].itemType == TYPE_SEARCH_ITEM_TEAM || list[index].itemType == TYPE_SEARCH_ITEM_PLAYER) {
                    count++
                }
            }
        }
        // size is never above list.size, and toMutableList copies the kept entries so appending
        // does not touch the source list.
        val entries = list.subList(0, minOf(size, list.size)).toMutableList()
        // The entry is added only when items were cut off. Its flag (7, 8 or 9) is what
        // a click on it posts to sResultMore.
        if (size < list.size) {
            // "more" entry for the truncated section
            entries.add(SearchResultListItem(6, flag))
        }
        return entries
    }

    private fun convert(
        matches: List<SearchResultResponse>,
        itemType: Int
    ): List<SearchResultListItem> {
        // Wraps each response in an item of the given type, in order; an empty input gives an
        // empty list.
        val list: MutableList<SearchResultListItem> = ArrayList()
        for (index in matches.indices) {
            list.add(SearchResultListItem(itemType, matches[index]))
        }
        // The result is copied into a second list before it is returned.
        val entries: MutableList<SearchResultListItem> = ArrayList()
        entries.addAll(list)
        return entries
    }

    /**
     * Item分割线
     */
    private inner class DividerItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Loaded on first use, when the fragment is attached and resources can be read.
         */
        private val mDivider by lazy {
            resources.getDrawable(android.R.drawable.divider_horizontal_dark)
        }

        /**
         * Reused for every child on every frame to avoid allocating in onDraw.
         */
        private val mBounds = Rect()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            var left = 0
            var right = parent.width
            // With clipToPadding, dividers span only the padded content area and are clipped to
            // it.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                c.clipRect(left,
                    parent.paddingTop,
                    right,
                    parent.height - parent.paddingBottom)
            }
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (shouldDrawDividerViewBelow(parent, child)) {
                    parent.getDecoratedBoundsWithMargins(child, mBounds)
                    // Adding translationY keeps the divider attached to a row while it animates.
                    val bottom = mBounds.bottom + child.translationY.roundToInt()
                    // The divider fills the bottom space reserved by getItemOffsets.
                    val top = bottom - mDivider.intrinsicHeight
                    mDivider.setBounds(left, top, right, bottom)
                    mDivider.draw(c)
                }
            }
            c.restore()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (shouldDrawDividerViewBelow(parent, view)) {
                // This calls Rect.set(0, 0, 0, height), reserving only a bottom offset equal to
                // the divider height.
                outRect[0, 0, 0] = mDivider.intrinsicHeight
            }
        }

        private fun shouldDrawDividerViewBelow(view: RecyclerView, child: View): Boolean {
            // Decides from the adapter's view types, so a row gets a divider only when neither it
            // nor the following row is a header.
            val position = view.getChildLayoutPosition(child)
            val viewAdapter = view.adapter as RecyclerView.Adapter<*>
            val viewType = viewAdapter.getItemViewType(position)
            val nextViewType = viewAdapter.getItemViewType(position + 1)
            // no divider next to a section header
            return viewType != 1 && nextViewType != 1
        }
    }

    companion object {
        /**
         * Paging starts at 1.
         */
        private const val DEFAULT_PAGE_INDEX = 1
        /**
         * At most three counted result rows per section in the combined view.
         */
        private const val MAX_SIZE = 3
    }
}
