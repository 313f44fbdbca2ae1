/*
 * Loads one tournament's stats table for a game and shows it in two RecyclerViews: a narrow
 * rank/title column and a wide data list whose rows line up with it. initView injects the ARouter
 * arguments, adds divider decorations and links the two lists' scrolling. initData builds the
 * header-id to stat-index map, both adapters and the pinned headers. fetchData then subscribes to
 * the view model and requests position 0. A successful load is sorted by a default column and fed
 * to both adapters. Data-header clicks re-sort and move a highlight overlay. Rank-header clicks,
 * for non-csgo players, open a position dialog that requests again.
 */
package com.seltetix.score.tournament.func.detail.data

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.commonjisu.team.DotaPosition
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.LolPosition
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isKog
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.kind.isHero
import com.seltetix.score.tournament.kind.isPlayer
import com.seltetix.score.tournament.kind.isTeam
import com.seltetix.score.tournament.vm.TournamentDataResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.fromBottom
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.adapter.OnRefreshListener
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.utils.LogD
import com.pellario.lib.toolkit.utils.LogE
import com.pellario.lib.toolkit.utils.TraceUtils
import recycler.header.decoration.PinnedHeaderItemDecoration
import recycler.header.decoration.callback.OnHeaderClickListener
import kotlinx.android.synthetic.main.dialog_layout_tournament_player_position.view.*
import kotlinx.android.synthetic.main.item_tournament_player_position.view.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.math.min

@Route(path = "/tournament/detail/data_list")
class TournamentDataListFragment : LazyLoadFragment() {

    companion object {
        private const val ENABLE_MULTI_LAYOUT = false
    }

    /**
     * Injected by ARouter under "args_extra_type" and compared against Game ids and the
     * isLol/isDota2/isCsgo/isKog checks. It stays 0 until injection in initView runs.
     */
    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int? = 0

    /**
     * Being lateinit, any read before ARouter injection throws
     * UninitializedPropertyAccessException; fetchData and requestList both read it.
     */
    @Autowired(name = "args_extra_value")
    lateinit var mTournamentId: String

    /**
     * Selects team, player or hero data through isTeam/isPlayer/isHero. requestList unwraps it
     * with !!, so a null injected value throws there.
     */
    @JvmField
    @Autowired(name = "args_tournament_detail_tab_id")
    var mTypeId: Int? = 0

    /**
     * Resolved through Koin on first use, so the observer in fetchData and requestList share one
     * view-model instance.
     */
    private val mViewModel: TournamentViewModel by lazy {
        getViewModel<TournamentViewModel>()
    }

    /**
     * Only onLoadSucceed assigns this, and only for a non-empty list, so setNewData (and therefore
     * any data-header click) needs a successful load first.
     */
    private lateinit var mDatas: List<TournamentDataResponse>

    /**
     * Maps a header title view id to the index into TournamentDataResponse.stats that sorts that
     * column. Its keys also become the clickable ids of the data-list header.
     */
    private val mPositionMap = SparseArray<Int>()
    /**
     * Kept so the previous overlay can be removed before a new one is added, leaving at most one
     * overlay on the data list.
     */
    private var mOverlyItemDecoration: OverlyItemDecoration? = null

    /**
     * Header view id of the column currently sorted, or -1 before any load.
     */
    private var mSortedViewId = -1
    /**
     * Sort direction: 2 makes isAsc true in setNewData, which sort turns into largest-first; 1
     * gives smallest-first; -1 before any load.
     */
    private var mSortType = -1

    private lateinit var mRankAdapter: DataTitleRankAdapter
    private lateinit var mDataListAdapter: DataListAdapter

    /**
     * Prepends a single header item of type 1, then one type-2 item per response. For example,
     * three responses give four items with the header at position 0. Both
     * PinnedHeaderItemDecorations are built with that same 1.
     */
    private fun convert(list: List<TournamentDataResponse>): List<DataItem> {
        return ArrayList<DataItem>().apply {
            this += DataItem(1)
            list.forEach {
                this += DataItem(2, it)
            }
        }
    }

    /**
     * Uses mDataListAdapter, so initData must already have created it. The retry listener and the
     * first request both pass position 0. The observer routes the response list to onLoadSucceed
     * and the error message to onLoadFailed.
     */
    override fun fetchData() {
        TAG.LogD(" fetchData mTournamentId = $mTournamentId  , mTabId = $mTypeId")
        context?.let {
            mDataListAdapter.setupTournamentStatePage(it)
        }
        requestList(0)
        mMultipleStateLayout?.setOnRetryClickListener(View.OnClickListener {
            requestList(0)
        })

        mViewModel.tournamentDataObserver.jsObserve(this,
            {
                onLoadSucceed(it?.list)
            },
            {
                onLoadFailed(it)
            })
    }

    /**
     * Builds the bottom dialog's content: one row per LolPosition, or per DotaPosition except
     * position 6. Any other game logs an error and gets an empty list. Choosing a row reloads with
     * that row's id and closes the dialog.
     */
    private fun getChoosePlayerPositionView(): View {
        val root =
            LayoutInflater.from(activity).inflate(R.layout.dialog_layout_tournament_player_position, null)
        val adapter = PlayerPositionAdapter(ArrayList<PositionItem>().apply {
            when (mGameId) {
                Game.LOL.id -> {
                    LolPosition.values().forEach {
                        add(PositionItem(it.position, it.resId))
                    }
                }
                Game.DOTA2.id -> {
                    DotaPosition.values()
                            .filter { it.position != 6 }
                            .forEach {
                                add(PositionItem(it.position, it.resId))
                            }
                }
                else -> {
                    TAG.LogE("getChoosePlayerPositionView not find mGameId $mGameId")
                }
            }
        })
        // Named requestList but holds the dialog's RecyclerView; inside the click lambda below,
        // requestList(data.id) still resolves to the fragment method because a RecyclerView cannot
        // be invoked like a function.
        val requestList = root.lv_dialog_player_position_list.apply {
            setHasFixedSize(true)
            val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(ColorDrawable(resources.getColor(R.color.divideLineGray)))
            addItemDecoration(dividerItemDecoration)
        }
        requestList.adapter = adapter
        // The listener only runs after the lazy mChoosePositionDialog has finished building, so
        // reading it here does not re-enter its initializer.
        adapter.setOnItemClickListener { adapter, itemView, position ->
            (adapter.getItem(position) as? PositionItem)?.let { data ->
                requestList(data.id)
                mChoosePositionDialog.dismiss()
            }
        }
        root.tv_dialog_player_position_cancel.setOnClickListener {
            mChoosePositionDialog.dismiss()
        }
        return root
    }

    /**
     * Hides the rank column and shows the loading state before asking the view model. The rank
     * column comes back only when onLoadSucceed receives a non-empty list; failures and empty
     * results leave it hidden.
     */
    private fun requestList(position: Int) {
        setRankViewVisible(false)
        mDataListAdapter.showLoading()
        mViewModel.requestGetTournamentDataList(mTournamentId, mTypeId!!, position)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden rank column takes no space and the state page can
     * use the full width.
     */
    private fun setRankViewVisible(isVisible: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Null or empty messages skip the toast; the failed state is shown either way.
     */
    private fun onLoadFailed(msg: String?) {
        if (!TextUtils.isEmpty(msg)) toast(msg)
        mDataListAdapter.showLoadFailed()
    }

    /**
     * A null list shows the failed state and an empty list shows the empty state; only a non-empty
     * list is sorted and shown.
     */
    private fun onLoadSucceed(list: List<TournamentDataResponse>?) {
        TAG.LogE(" onLoadSucceed list $list")
        if (list == null) {
            mDataListAdapter.showLoadFailed()
        } else if (list.isEmpty()) {
            mDataListAdapter.showLoadingEmpty()
        } else {
            mDatas = list
            setRankViewVisible(true)
            // mSortedViewId is set to the default id before doChangeSortType receives that same
            // id, so it takes the toggle branch and flips mSortType from 1 to 2. A fresh load
            // therefore starts largest-first.
            mSortedViewId = getDefaultSortViewId()
            mSortType = 1
            doChangeSortType(getDefaultSortViewId())
            setNewData(getDefaultSortViewId())
            // The overlay starts at x = 0 and is widened by stats_data_view_width.
            setOverlyItemDecoration(0)
        }
    }

    /**
     * Chooses the column sorted on load. Team + csgo gives map_count (index 0); player + non-csgo
     * gives the lol/dota kda id (index 4, or 1 when the game is kog). A team or hero of an
     * unlisted game gives -1. mPositionMap.get(-1, 0) turns that into index 0, so sorting falls
     * back to stats[0].
     */
    @IdRes
    private fun getDefaultSortViewId() = when {
        isTeam(mTypeId) -> {
            when {
                isLol(mGameId) -> R.id.layout_data_lol_team_title_game_count
                isDota2(mGameId) -> R.id.layout_data_dota_team_title_game_count
                isCsgo(mGameId) -> R.id.layout_data_csgo_team_title_map_count
                isKog(mGameId) -> R.id.layout_data_kog_team_title_game_count
                else -> -1
            }
        }
        isPlayer(mTypeId) -> {
            when {
                isCsgo(mGameId) -> R.id.layout_data_csgo_player_title_kd
                else -> R.id.layout_data_lol_dota_player_title_kda
            }
        }
        isHero(mTypeId) -> when {
            isLol(mGameId) -> R.id.layout_data_lol_dota_hero_title_pick_count
            isDota2(mGameId) -> R.id.layout_data_lol_dota_hero_title_pick_count
            isKog(mGameId) -> R.id.layout_data_lol_dota_hero_title_pick_count
            else -> -1
        }
        else -> R.id.layout_data_lol_team_title_game_count
    }

    /**
     * Clicking a new column always starts at type 2 (largest-first); clicking the sorted column
     * again toggles between 1 and 2. For example, sorted by game count, clicking kda gives kda
     * with type 2, and clicking kda again gives type 1.
     */
    private fun doChangeSortType(@IdRes viewId: Int) {
        if (viewId != mSortedViewId) {
            mSortedViewId = viewId
            mSortType = 2
        } else {
            mSortType = if (mSortType == 1) 2 else 1
        }

        // 给 header 设置排序
        mDataListAdapter.setSort(mSortedViewId, mSortType != 1)
    }

    /**
     * SparseArray.put replaces an existing key, so later blocks win. The kog block runs last and
     * only when mGameId is kog. It re-points the shared lol/dota player and hero ids to kog
     * indices; for example, the player kda id goes from 4 to 1. It reads mGameId, so ARouter
     * injection must happen before this runs.
     */
    private fun mapPositionViewId() {
        mPositionMap.clear()
        //<editor-fold defaultstate="collapsed" desc="Lol">
        // lol
        mPositionMap.apply {
            put(R.id.layout_data_lol_team_title_game_count, 0)
            put(R.id.layout_data_lol_team_title_kda, 4)
            put(R.id.layout_data_lol_team_title_win, 5)
            put(R.id.layout_data_lol_team_title_first_blood, 6)
            put(R.id.layout_data_lol_team_title_first_tower, 7)
            put(R.id.layout_data_lol_team_title_first_penta_kill, 8)
            put(R.id.layout_data_lol_team_title_first_ten_kill, 9)
            put(R.id.layout_data_lol_team_title_first_small_dragon, 10)
            put(R.id.layout_data_lol_team_title_first_big_dragon, 11)
            put(R.id.layout_data_lol_team_title_duration, 12)
            put(R.id.layout_data_lol_team_title_game_tower_avg, 13)
            put(R.id.layout_data_lol_team_title_small_dragon_avg, 14)
            put(R.id.layout_data_lol_team_title_small_dragon_control, 15)
            put(R.id.layout_data_lol_team_title_big_dragon_avg, 16)
            put(R.id.layout_data_lol_team_title_big_dragon_control, 17)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Dota2">
        // dota2
        mPositionMap.apply {
            put(R.id.layout_data_dota_team_title_game_count, 0)
            put(R.id.layout_data_dota_team_title_kda, 4)
            put(R.id.layout_data_dota_team_title_win, 5)
            put(R.id.layout_data_dota_team_title_first_blood, 6)
            put(R.id.layout_data_dota_team_title_first_tower, 7)
            put(R.id.layout_data_dota_team_title_first_penta_kill, 8)
            put(R.id.layout_data_dota_team_title_first_ten_kill, 9)
            put(R.id.layout_data_dota_team_title_duration, 10)
            put(R.id.layout_data_dota_team_title_game_tower_avg, 11)
            put(R.id.layout_data_dota_team_title_game_road_avg, 12)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="player">
        // player
        mPositionMap.apply {
            put(R.id.layout_data_lol_dota_player_title_pick_out, 0)
            put(R.id.layout_data_lol_dota_player_title_kda, 4)
            put(R.id.layout_data_lol_dota_player_title_join_war, 5)
            put(R.id.layout_data_lol_dota_player_title_game_kill, 6)
            put(R.id.layout_data_lol_dota_player_title_game_assists, 7)
            put(R.id.layout_data_lol_dota_player_title_game_die, 8)
            put(R.id.layout_data_lol_dota_player_title_eco, 9)
            put(R.id.layout_data_lol_dota_player_title_damage, 10)
            put(R.id.layout_data_lol_dota_player_title_been_damage_or_exp, 11)
            put(R.id.layout_data_lol_dota_player_title_farm, 12)
            put(R.id.layout_data_lol_dota_player_title_lhm, 13)
            put(R.id.layout_data_lol_dota_player_title_dnm, 14)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="hero">
        // hero
        mPositionMap.apply {
            put(R.id.layout_data_lol_dota_hero_title_pick_count, 0)
            put(R.id.layout_data_lol_dota_hero_title_kda, 4)
            put(R.id.layout_data_lol_dota_hero_title_win, 5)
            put(R.id.layout_data_lol_dota_hero_title_pick_rate, 6)
            put(R.id.layout_data_lol_dota_hero_title_ban_count, 7)
            put(R.id.layout_data_lol_dota_hero_title_ban_rate, 8)
            put(R.id.layout_data_lol_dota_hero_title_first_blood, 9)
            put(R.id.layout_data_lol_dota_hero_title_first_tower, 10)
            put(R.id.layout_data_lol_dota_hero_title_first_penta_kill, 11)
            put(R.id.layout_data_lol_dota_hero_title_first_ten_kill, 12)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="csgo">
        // csgo
        mPositionMap.apply {
            put(R.id.layout_data_csgo_team_title_map_count, 0)
            put(R.id.layout_data_csgo_team_title_kd, 3)
            put(R.id.layout_data_csgo_team_title_win, 4)
            put(R.id.layout_data_csgo_team_title_t_win, 5)
            put(R.id.layout_data_csgo_team_title_ct_win, 6)
            put(R.id.layout_data_csgo_team_title_r1_win, 7)
            put(R.id.layout_data_csgo_team_title_r16_win, 8)
            put(R.id.layout_data_csgo_team_title_bout_avg, 9)
            put(R.id.layout_data_csgo_team_title_bout_26_5, 10)
            put(R.id.layout_data_csgo_team_title_five_win, 11)
            put(R.id.layout_data_csgo_team_title_ten_win, 12)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="csgo player">
        // csgo player
        mPositionMap.apply {
            // The csgo player kd id is put before map_count; order does not matter, since
            // SparseArray keeps its keys sorted regardless of insertion order.
            put(R.id.layout_data_csgo_player_title_kd, 3)
            put(R.id.layout_data_csgo_player_title_map_count, 0)
            put(R.id.layout_data_csgo_player_title_header, 4)
            put(R.id.layout_data_csgo_player_title_rating, 5)
            put(R.id.layout_data_csgo_player_title_kill_avg, 6)
            put(R.id.layout_data_csgo_player_title_assists_avg, 7)
            put(R.id.layout_data_csgo_player_title_die_avg, 8)
            put(R.id.layout_data_csgo_player_title_adr, 9)
            put(R.id.layout_data_csgo_player_title_kast, 10)
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="kog">
        if (isKog(mGameId)) {
            mPositionMap.apply {
                put(R.id.layout_data_kog_team_title_game_count, 0)
                put(R.id.layout_data_kog_team_title_kda, 1)
                put(R.id.layout_data_kog_team_title_win, 2)
                put(R.id.layout_data_kog_team_title_duration, 3)
                put(R.id.layout_data_kog_team_title_game_tower_avg, 4)
                put(R.id.layout_data_kog_team_title_small_dragon_avg, 5)
                put(R.id.layout_data_kog_team_title_small_dragon_control, 6)
                put(R.id.layout_data_kog_team_title_big_dragon_avg, 7)
                put(R.id.layout_data_kog_team_title_big_dragon_control, 8)
                put(R.id.layout_data_lol_dota_player_title_pick_out, 0)
                put(R.id.layout_data_lol_dota_player_title_kda, 1)
                put(R.id.layout_data_lol_dota_player_title_join_war, 2)
                put(R.id.layout_data_lol_dota_player_title_game_kill, 3)
                put(R.id.layout_data_lol_dota_player_title_game_assists, 5)
                put(R.id.layout_data_lol_dota_player_title_game_die, 4)
                put(R.id.layout_data_lol_dota_player_title_eco, 6)
                put(R.id.layout_data_lol_dota_player_title_damage, 7)
                put(R.id.layout_data_lol_dota_player_title_been_damage_or_exp, 8)
                put(R.id.layout_data_lol_dota_hero_title_pick_count, 0)
                put(R.id.layout_data_lol_dota_hero_title_kda, 5)
                put(R.id.layout_data_lol_dota_hero_title_win, 2)
                put(R.id.layout_data_lol_dota_hero_title_pick_rate, 1)
                put(R.id.layout_data_lol_dota_hero_title_ban_count, 3)
                put(R.id.layout_data_lol_dota_hero_title_ban_rate, 4)
            }
        }
        //</editor-fold>
    }


    /**
     * Built on first show. activity!! throws if the fragment is detached at that moment, and the
     * content view is inflated once and reused for later shows.
     */
    private val mChoosePositionDialog by lazy {
        Dialog(activity!!, R.style.FromBottomDialogStyle).apply {
            fromBottom()
            setContentView(getChoosePlayerPositionView())
            create()
        }
    }

    /**
     * Rank-column header clicks only matter for players in games other than csgo; they open the
     * position dialog.
     */
    private val mHeaderTitleClick = object : OnHeaderClickListener() {
        override fun onHeaderClick(view: View?, id: Int, position: Int) {
            if (isPlayer(mTypeId) && !isCsgo(mGameId)) {
                mChoosePositionDialog.dismiss()
                mChoosePositionDialog.show()
            }
        }
    }

    /**
     * Data-list header clicks sort by the clicked column, rebuild both lists and move the overlay
     * to the clicked header's left edge. Clicks with no view are ignored.
     */
    private val mHeaderListClick = object : OnHeaderClickListener() {
        override fun onHeaderClick(view: View?, id: Int, position: Int) {
            TAG.LogD(" onHeaderClick id $id ,position $position, view $view")
            if (view != null) {
                // 执行排序
                doChangeSortType(id)
                setNewData(id)
                setOverlyItemDecoration(view.left)
            }
        }
    }

    /**
     * The overlay spans headerLeft to headerLeft + column width, clamped to the list's width. For
     * example, left 600, width 200 and list width 720 give right 720. When the bounds match the
     * current overlay, nothing is re-added.
     */
    private fun setOverlyItemDecoration(headerLeft: Int) {
        val width = resources.getDimension(R.dimen.stats_data_view_width).toInt()
        var overWidth = headerLeft + width
        val scrollLayout = requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list)
        overWidth = min(overWidth, scrollLayout.width)

        fun isOverlyPosition(left: Int, right: Int) =
            mOverlyItemDecoration?.let {
                left == it.left && mOverlyItemDecoration?.right == right
            } ?: false

        if (!isOverlyPosition(headerLeft, overWidth)) {
            if (mOverlyItemDecoration != null) {
                requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list)
                    .removeItemDecoration(mOverlyItemDecoration!!)
            }
            mOverlyItemDecoration = OverlyItemDecoration(headerLeft, overWidth)
            requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list)
                .addItemDecoration(mOverlyItemDecoration!!)
        }
    }

    /**
     * Ids missing from mPositionMap sort by stats[0]. Both adapters get their own converted list
     * from the same sorted order, so rank rows and data rows stay aligned.
     */
    private fun setNewData(@IdRes id: Int) {
        val isAsc = mSortType != 1
        val index = mPositionMap.get(id, 0)
        val datas = sort(mDatas, isAsc, index)
        mRankAdapter.setNewData(convert(datas))
        mDataListAdapter.setNewData(convert(datas))
    }

    /**
     * Sorts a copy, so mDatas keeps its loaded order and each sort starts from it. Every element's
     * stats must have more than index entries, or the comparator throws IndexOutOfBoundsException.
     * For isAsc true the operands are swapped, so larger values come first.
     */
    private fun sort(
        datas: List<TournamentDataResponse>,
        isAsc: Boolean,
        index: Int
    ): List<TournamentDataResponse> {
        val methodName = "$TAG sort"
        // The same name is passed to begin and end so the two calls pair up around the sort.
        TraceUtils.begin(methodName)
        val list = datas.toMutableList()
            .apply {
                sortWith(Comparator { p0, p1 ->
                    // 负数，当o1小于o2的时候，返回负数；相等的时候，返回0；正数：当o1大于o2的时候，返回正数，大于就是正数，可以简单记为大于就是升序
                    return@Comparator if (!isAsc) {
                        p0.stats[index].compareTo(p1.stats[index])
                    } else {
                        p1.stats[index].compareTo(p0.stats[index])
                    }
                })
            }
        TraceUtils.end(methodName)
        return list
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tournament_data_list
    }

    /**
     * The map must be filled before the data-list header decoration is built, because
     * getHeaderListClickIds reads its keys. The rank header only reacts to its title label.
     * Pull-to-refresh asks for position 0, like the first load.
     */
    override fun initData() {
        mapPositionViewId()
        mRankAdapter = DataTitleRankAdapter(mTypeId, mGameId)
        mDataListAdapter = DataListAdapter(mTypeId, mGameId)
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank).apply {
            adapter = mRankAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list).apply {
            adapter = mDataListAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank).addItemDecoration(
            PinnedHeaderItemDecoration.Builder(
                1
            ).disableHeaderClick(false)
                .setHeaderClickListener(mHeaderTitleClick)
                .setClickIds(R.id.tv_item_data_title_label)
                .create()
        )
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list).addItemDecoration(
            PinnedHeaderItemDecoration.Builder(
                1
            ).disableHeaderClick(
                false
            ).setHeaderClickListener(mHeaderListClick)
                .setClickIds(*getHeaderListClickIds())
                .create()
        )

        mDataListAdapter.setRefreshListener(object : OnRefreshListener {
            override fun onRefreshed() {
                requestList(0)
            }
        })

    }

    /**
     * Copies the map's keys in SparseArray index order, which is ascending id order. This gives
     * one clickable id per mapped column, so adding a mapping also makes that header clickable.
     */
    private fun getHeaderListClickIds(): IntArray {
        val clickIds = IntArray(mPositionMap.size())
        mPositionMap.apply {
            for (index in 0 until size()) {
                clickIds[index] = keyAt(index)
            }
        }
        return clickIds
    }

    /**
     * Injection runs first so that the ARouter fields are set before anything reads them.
     */
    override fun initView() {
        ARouter.getInstance().inject(this@TournamentDataListFragment)
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank).run {
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list).run {
            setHasFixedSize(true)
        }
        // 添加横向分割线
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank).addItemDecoration(LineItemDecoration(true))
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list).addItemDecoration(LineItemDecoration(false))

        // Each list forwards its dx/dy to the other only while its own scroll state is not idle.
        // The receiving list's scrollBy leaves that list idle, so the forwarded scroll is not sent
        // back.
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list)
                            .scrollBy(dx, dy)
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_rank)
                            .scrollBy(
                                dx,
                                dy
                            )
                    }
                }
            })
    }

    override fun useLazyLayout(): Boolean {
        return true
    }

    /**
     * Type 1 is the header row, whose data stays null; type 2 is a data row holding one response.
     */
    inner class DataItem : MultiItemEntity {
        var data: TournamentDataResponse? = null
        val viewType: Int

        constructor(type: Int, data: TournamentDataResponse) : this(type) {
            this.data = data
        }

        constructor(type: Int) {
            this.viewType = type
        }

        override fun getItemType(): Int {
            return viewType
        }
    }

    /**
     * Binds each position's name from its string resource; a null item leaves the row unchanged.
     */
    inner class PlayerPositionAdapter(dataList: MutableList<PositionItem>?) :
            BaseRecyclerViewAdapter<PositionItem>(R.layout.item_tournament_player_position, dataList) {
        override fun convert(helper: BaseViewHolder, item: PositionItem?) {
            item?.let {
                helper.itemView.run {
                    tv_item_player_position_displayName.text = getString(it.nameRes)
                }
            }
        }
    }

    /**
     * id is sent to requestList as the position filter; nameRes is the string shown in the dialog
     * row.
     */
    inner class PositionItem(val id: Int, val nameRes: Int)

    /**
     * Draws the highlight drawable over all children, from left to right in x and from the list's
     * top to its bottom in y, after the items are drawn.
     */
    inner class OverlyItemDecoration(val left: Int, val right: Int) : RecyclerView.ItemDecoration() {
        val drawable: Drawable = resources.getDrawable(R.drawable.shape_stats_rect_overly)
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            drawable.setBounds(left, parent.top, right, parent.bottom)
            drawable.draw(c)
        }
    }

    /**
     * Draws 0.5dp divider lines; getItemOffsets reserves that height under every item so the lines
     * do not cover content.
     */
    inner class LineItemDecoration(private val shownBoard: Boolean = false) : RecyclerView.ItemDecoration() {
        private val lineSpace = dpToPxInt(0.5f).toFloat()
        private val paint: Paint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.isAntiAlias = true
                strokeWidth = lineSpace
                color = resources.getColor(R.color.divideLineGray)
            }
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)

            val childCount = parent.childCount
            // The adapter must be present, since its itemCount is read with !!. When there are no
            // children or items, nothing is drawn.
            val drawSize = min(childCount, parent.adapter!!.itemCount)
            if (drawSize == 0) return

            // The divider code below unwraps this with !!, so it requires a BaseQuickAdapter on
            // any list that has a type-1 or type-2 row to check.
            val mAdapter = parent.adapter as? BaseQuickAdapter<*, *>
            val firstView = parent.getChildAt(0)
            val firstPosition = parent.getChildAdapterPosition(firstView)

            val w = parent.measuredWidth.toFloat()
            val h = parent.measuredHeight.toFloat()
            val x = parent.left.toFloat()

            // 第一条分割线
            if (firstPosition == 0) { // 第一个顶部的分割线
                val y = firstView.top + paint.strokeWidth
                if (isRealItem(mAdapter!!.getItemViewType(firstPosition))) {
                    c.drawLine(x, y, w, y, paint)
                }
            }

            // 其他分割线
            for (i in 0 until drawSize) {
                val view = parent.getChildAt(i)
                // Each line sits one stroke width below its child's bottom, inside the bottom
                // offset reserved by getItemOffsets.
                val y = view.bottom + paint.strokeWidth
                val position = parent.getChildAdapterPosition(view)
                if (isRealItem(mAdapter!!.getItemViewType(position))) {
                    c.drawLine(x, y, w, y, paint)
                }
            }

            // 右侧分割线
            if (shownBoard) {
                // Drawn at x = measured width, from the list's top coordinate down to its measured
                // height.
                c.drawLine(w, parent.top.toFloat(), w, h, paint)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every view type gets this bottom gap, including ones that get no line.
            outRect.set(0, 0, 0, lineSpace.toInt())
        }

        // only the header (1) and data (2) rows get a divider
        private fun isRealItem(type: Int): Boolean {
            return type == 1 || type == 2
        }
    }
}
