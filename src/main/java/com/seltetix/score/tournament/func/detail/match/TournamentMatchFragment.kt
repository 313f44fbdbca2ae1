/*
 * Shows a tournament's match schedule as a day-grouped list with a drawn timeline, and lets the
 * user open a match or toggle following it. The fragment asks TournamentViewModel for pages, keyed
 * by the up and down time cursors that each response returns. The mLoading and mRefresh flags
 * decide whether a result replaces, prepends or appends rows. convert turns raw matches into
 * MatchItem rows: a title row per calendar day, followed by that day's match rows. MatchAdapter
 * binds these rows by item type, and TimeLineDecoration uses the same types to place the line and
 * nodes. Follow changes arrive from the view model and from an RxBus event, and both patch the
 * matching row in place.
 */
package com.seltetix.score.tournament.func.detail.match

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.seltetix.commonjisu.event.MatchFollowEvent
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.WeekDay
import com.seltetix.commonjisu.utils.NumberUtils
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentMatchResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.adapter.OnRefreshListener
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.utils.formatDate
import com.pellario.lib.toolkit.utils.TraceUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_tournament_match.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField

/**
 * Routed fragment whose arguments arrive through ARouter injection in fetchData, so mTournamentId
 * is only set after that call and must not be read before it.
 */
@Route(path = "/tournament/detail/match")
class TournamentMatchFragment : LazyLoadFragment() {

    @Autowired(name = "args_extra_value")
    lateinit var mTournamentId: String

    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int? = 0

    /**
     * True while a tournament-match request is in flight, so a second pull cannot start an
     * overlapping request. firstRequest and requestData set it; onLoadCompleted clears it, as does
     * requestData itself when it ends up sending nothing.
     */
    private var mLoading = false

    /**
     * Tells onLoadSucceeded and onLoadFailed how to treat the pending result: true for the first
     * load and pull-down refresh, false for load-more.
     */
    private var mRefresh = false

    /**
     * Cursor copied from each response's actionUpTime and sent with action 1 on pull-down refresh;
     * zero means no request is sent.
     */
    private var mActionUpTime: Long = 0

    /**
     * Cursor copied from each response's actionDownTime and sent with action 2 on load-more; once
     * a response leaves it at zero, load-more is marked as having no more data.
     */
    private var mActionDownTime: Long = 0

    /**
     * Id of the match whose follow toggle was last requested, used to find its row when
     * matchFollowObserver reports the result.
     */
    private var mMatchId: String? = null

    private val mViewModel: TournamentViewModel by viewModel()

    private val mMatchAdapter: MatchAdapter by lazy {
        MatchAdapter()
    }

    /**
     * Injection has to come first, because firstRequest sends mTournamentId; only then are the
     * state pages, first request and subscriptions set up.
     */
    override fun fetchData() {
        ARouter.getInstance().inject(this)

        context?.let {
            mMatchAdapter.setupTournamentStatePage(it)
        }

        firstRequest()

        // The cursors are stored before onLoadSucceeded runs, because its load-more branch reads
        // the fresh mActionDownTime to decide whether more pages exist.
        mViewModel.tournamentMatchObserver.jsObserve(this, {
            it?.apply {
                mActionDownTime = actionDownTime
                mActionUpTime = actionUpTime
            }
            onLoadSucceeded(it?.list)
        }, {
            onLoadFailed(it)
        }, {
            onLoadCompleted()
        })

        // Reports the outcome of a follow toggle started from a row's status icon;
        // NumberUtils.isTrue on the returned flag picks the success or canceled toast text.
        mViewModel.matchFollowObserver.jsObserve(this, { follow ->
            if (follow != null && mMatchId != null) {
                mMatchId?.let {
                    refreshFollowStatus(it, follow.follow)
                    requireContext().showToast(
                        getString(
                            if (NumberUtils.isTrue(follow.follow)) R.string.follow_success else R.string.follow_canceled
                        )
                    )
                }
            }
        })

        // Follow changes posted elsewhere arrive on this event and patch the same row state; the
        // registration is keyed by this class and removed in onDestroy.
        RxBus.getDefault().register<MatchFollowEvent>(TournamentMatchFragment::class.java, "evet_action_match_follow_status_change")
            .subscribe { event: MatchFollowEvent ->
                refreshFollowStatus(event.matchId, event.follow)
            }
    }

    override fun useLazyLayout(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tournament_match
    }

    /**
     * Wires the list, its timeline decoration and both pull directions. The adapter's retry
     * callback goes through firstRequest, so a failed initial load starts over from cursor zero.
     */
    override fun initData() {
        rlv_tournament_match.setHasFixedSize(true)
        rlv_tournament_match.addItemDecoration(TimeLineDecoration())
        rlv_tournament_match.adapter = mMatchAdapter
        refresh_tournament_match.setEnableRefresh(true)
        refresh_tournament_match.setEnableLoadMore(true)
        // Pull-down goes through requestData with action 1 and mActionUpTime.
        refresh_tournament_match.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        // Load-more goes through requestData with action 2 and mActionDownTime.
        refresh_tournament_match.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })

        mMatchAdapter.setRefreshListener(object : OnRefreshListener {
            override fun onRefreshed() {
                firstRequest()
            }
        })
        mMatchAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MatchItem)?.let {
                // Title rows carry no match data, so taps on them are ignored.
                if (!it.isContent) {
                    return@let
                }

                it.matchData?.let { match ->
                    if (TextUtils.isEmpty(match.id)) {
                        return@setOnItemClickListener
                    }

                    RouteFactory.buildPostcard("/match/detail")
                        .withString("match_id", match.id)
                        .withInt("gameId", match.gameId)
                        .navigation(context)
                }
            }
        }

        // bindMatch registers only the status icon as a clickable child, so this handler serves
        // follow taps. The id is remembered so the result can be matched back to this row.
        mMatchAdapter.setOnItemChildClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MatchItem)?.let {
                if (!it.isContent) {
                    return@let
                }

                it.matchData?.let { match ->
                    mMatchId = match.id
                    mViewModel.requestMatchFollow(match.id, match.startTime)
                }
            }
        }
    }

    /**
     * Initial or retry load: asks for the first page with cursor 0 and action 0 and marks the
     * result as a refresh. If a request is already running, it only stops the pull indicators and
     * lets that request finish.
     */
    private fun firstRequest() {
        if (mLoading) {
            refresh_tournament_match?.finishRefresh()
            refresh_tournament_match?.finishLoadMore()
            return
        }

        mLoading = true
        mRefresh = true

        mMatchAdapter.showLoading()
        mViewModel.requestGetTournamentMatch(mTournamentId, 0L, 0)
    }

    /**
     * Pull-down or load-more request. A zero cursor means nothing is sent, and because
     * onLoadCompleted will then never run, mLoading is cleared here. For load-more the footer also
     * switches to no more data; for example, after a response with actionDownTime 0, the next
     * load-more pull ends at once with that footer.
     */
    private fun requestData(refresh: Boolean) {
        if (mLoading) {
            return
        }

        mLoading = true
        mRefresh = refresh

        val action = convertToAction(refresh)
        val time = convertToTime(refresh)
        if (time == 0.toLong()) {
            mLoading = false
            refresh_tournament_match.finishRefresh()
            if (!refresh) {
                refresh_tournament_match.finishLoadMoreWithNoMoreData()
            }
            return
        }

        mViewModel.requestGetTournamentMatch(mTournamentId, time, action)
    }

    private fun convertToTime(refresh: Boolean): Long = if (refresh) mActionUpTime else mActionDownTime

    private fun convertToAction(refresh: Boolean): Int = if (refresh) 1 else 2

    /**
     * Places a successful page. On refresh with an empty list, null shows the failure state, an
     * empty result shows the empty state, and anything else becomes the list. On refresh with rows
     * already shown, the converted result is inserted at the top and the list scrolls there. On
     * load-more, null fails the footer; otherwise rows are appended, and the footer stays open
     * only while mActionDownTime is non-zero.
     */
    private fun onLoadSucceeded(list: List<TournamentMatchResponse>?) {
        if (mRefresh) {
            if (mMatchAdapter.data.size == 0) {
                when {
                    list == null -> {
                        mMatchAdapter.showLoadFailed()
                    }
                    list.isEmpty() -> {
                        mMatchAdapter.showLoadingEmpty()
                    }
                    else -> {
                        mMatchAdapter.setNewData(convert(list))
                    }
                }
            } else {
                list?.let {
                    mMatchAdapter.addData(0, convert(it))
                    rlv_tournament_match.smoothScrollToPosition(0)
                }
            }
        } else {
            if (list == null) {
                refresh_tournament_match.finishLoadMore(false)
            } else {
                mMatchAdapter.addData(convert(list))
                if (mActionDownTime != 0.toLong()) {
                    refresh_tournament_match.finishLoadMore()
                } else {
                    refresh_tournament_match.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    /**
     * Only a failed load-more over existing rows keeps the list, toasting a non-empty message and
     * failing the footer. A failed first load or refresh shows the failure state page.
     */
    private fun onLoadFailed(msg: String?) {
        if (mMatchAdapter.data.size > 0 && !mRefresh) {
            if (!TextUtils.isEmpty(msg)) {
                toast(msg)
            }

            refresh_tournament_match.finishLoadMore(false)
        } else {
            mMatchAdapter.showLoadFailed()
        }
    }

    /**
     * Called from the third jsObserve callback. It releases mLoading and closes the refresh
     * header, which neither onLoadSucceeded nor onLoadFailed does.
     */
    private fun onLoadCompleted() {
        mLoading = false
        refresh_tournament_match.finishRefresh()
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregisterAll(TournamentMatchFragment::class.java)
    }

    /**
     * Sets the follow flag on the first content row whose match id equals matchId, then redraws
     * the whole list, even when no row matched.
     */
    private fun refreshFollowStatus(matchId: String, follow: Int) {
        for (item in mMatchAdapter.data) {
            if (!item.isContent) {
                continue
            }
            if (item.matchData == null) {
                continue
            }

            if (!TextUtils.equals(item.matchData!!.id, matchId)) {
                continue
            }

            item.matchData!!.follow = follow
            break
        }
        mMatchAdapter.notifyDataSetChanged()
    }

    /**
     * Sorts matches by startTime, buckets them by day key, and emits each day's title row followed
     * by its matches in time order. SparseArray keeps its keys ascending, and day keys grow with
     * the date, so the days come out in chronological order. Each title takes its time from the
     * day's earliest match.
     */
    private fun convert(list: List<TournamentMatchResponse>): List<MatchItem> {
        val trace = "$TAG convert "
        TraceUtils.beginSection(trace)
        val groups = SparseArray<ArrayList<TournamentMatchResponse>>()
        val sortedList = list.sortedWith(Comparator { o1, o2 -> o1.startTime.compareTo(o2.startTime) })

        for (match in sortedList) {
            val dateStamp = getDateStamp(match.startTime)
            var subList = groups[dateStamp]
            if (subList == null) {
                subList = ArrayList()
                groups.put(dateStamp, subList)
            }
            subList.add(match)
        }

        val result = ArrayList<MatchItem>()
        for (g in 0 until groups.size()) {
            val matches = groups.valueAt(g)
            val time = matches[0].startTime
            val allStageName = matches[0].stageName
            val title = MatchItem(time, allStageName)
            result.add(title)

            // the day title lists every distinct stage of that day
            var stageName = matches[0].stageName
            for (match in matches) {
                val matchItem = MatchItem(match)
                result.add(matchItem)
                // This is a substring test on the joined text, so a stage is added only if its
                // name does not already appear there: "Group A", "Group A", "Final" gives "Group A
                // + Final", and a later "Final" adds nothing.
                if (!stageName.contains(match.stageName)) {
                    stageName = "$stageName + ${match.stageName}"
                }
            }

            // The title row is added before its matches, so its text is filled in only after the
            // whole day has been scanned.
            title.title = stageName
        }
        TraceUtils.endSection(trace)
        return result
    }


    // key that identifies the calendar day of a timestamp given in seconds
    private fun getDateStamp(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time * 1000
        // Uses the default Calendar, so days split in the device's time zone. Calendar.MONTH is
        // zero-based, so year Y, month index 2, day 5 gives Y*10000 + 205; month and day each stay
        // below 100, so keys order like dates.
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    }

    inner class MatchAdapter : BaseRecyclerViewAdapter<MatchItem>(null) {

        private val timeFormat: String

        init {
            // The row type comes straight from MatchItem.itemType: 1 is a day title and 2 is a
            // match. These match the layouts registered below and the types TimeLineDecoration
            // checks.
            multiTypeDelegate = object : MultiTypeDelegate<MatchItem>() {
                override fun getItemType(t: MatchItem?): Int = t?.itemType ?: 0
            }
            multiTypeDelegate.registerItemType(1, R.layout.item_tournament_match_title)
            multiTypeDelegate.registerItemType(2, R.layout.item_tournament_match_content)

            timeFormat = "HH:mm"
        }

        /**
         * Times are in seconds, hence the *1000 before formatting. Match rows register the status
         * icon as a clickable child, which feeds the fragment's follow handler.
         */
        override fun convert(helper: BaseViewHolder, item: MatchItem?) {
            item?.apply {
                when (itemType) {
                    1 -> {
                        helper.itemView.findViewById<TextView>(R.id.tv_item_match_date).apply {
                            text = formatDate(time * 1000, "MM-dd")
                        }

                        helper.itemView.findViewById<TextView>(R.id.tv_item_match_week).apply {
                            text = getWeekTitle(time)
                        }

                        helper.itemView.findViewById<TextView>(R.id.tv_item_match_stage).apply {
                            text = title
                        }
                    }
                    2 -> {
                        matchData?.let {
                            bindMatch(helper.itemView, it)
                            helper.addOnClickListener(R.id.iv_tournament_match_status)
                        }
                    }
                }
            }
        }

        /**
         * Formats a seconds timestamp as hours and minutes, using a new SimpleDateFormat per call
         * in the default time zone and locale.
         */
        @SuppressLint("SimpleDateFormat")
        private fun formatTime(time: Long) = SimpleDateFormat(timeFormat).format(Date(time * 1000))

        /**
         * Passes Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, to
         * WeekDay.findByIndex.
         */
        private fun getWeekTitle(time: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time * 1000
            val weekday = calendar.get(Calendar.DAY_OF_WEEK)
            return mContext.getString(WeekDay.findByIndex(weekday).resId)
        }

        private fun bindMatch(itemView: View, match: TournamentMatchResponse) {
            itemView.findViewById<TextView>(R.id.tv_item_match_time).apply {
                text = formatTime(match.startTime)
            }

            itemView.findViewById<TextView>(R.id.tv_item_match_count).apply {
                text = getString(R.string.tournament_detail_match_total_count_format, match.gameCount)
            }

            val first = match.homeTeam
            val second = match.awayTeam

            itemView.findViewById<TextView>(R.id.tv_first_team_name).apply {
                text = first.teamName
            }

            itemView.findViewById<TextView>(R.id.tv_second_team_name).apply {
                text = second.teamName
            }

            itemView.findViewById<TextView>(R.id.tv_first_team_score).apply {
                text = first.teamScore
            }

            itemView.findViewById<TextView>(R.id.tv_second_team_score).apply {
                text = second.teamScore
            }

            itemView.findViewById<ImageView>(R.id.iv_first_team_icon)
                .loadTeamDrawable(first.teamLogo)

            itemView.findViewById<ImageView>(R.id.iv_second_team_icon)
                .loadTeamDrawable(second.teamLogo)

            val colorAccent = mContext.resources.getColor(R.color.colorAccent)
            val textColorPrimary = mContext.resources.getColor(R.color.textColorPrimary)

            // Equal score strings color both sides in accent. Otherwise the higher side gets
            // accent and the other gets primary text color, comparing numerically when both
            // strings parse and as strings if not. With "3" against "10", the numeric path makes
            // the second team the winner, where a string comparison would favor "3".
            if (first.teamScore == second.teamScore) {
                itemView.findViewById<TextView>(R.id.tv_first_team_score).apply {
                    setTextColor(colorAccent)
                }
                itemView.findViewById<TextView>(R.id.tv_second_team_score).apply {
                    setTextColor(colorAccent)
                }
            } else {
                val firstScore = first.teamScore.toIntOrNull()
                val secondScore = second.teamScore.toIntOrNull()
                val firstWin = if (firstScore != null && secondScore != null) firstScore > secondScore else first.teamScore > second.teamScore
                itemView.findViewById<TextView>(R.id.tv_first_team_score).apply {
                    setTextColor(if (firstWin) colorAccent else textColorPrimary)
                }
                itemView.findViewById<TextView>(R.id.tv_second_team_score).apply {
                    setTextColor(if (firstWin) textColorPrimary else colorAccent)
                }
            }

            // Status 1 shows a lit or gray follow star by the follow flag; status 2 shows a live
            // icon only if hasLive; status 3 shows a recording icon only if hasVideo. Every other
            // case yields 0, which clears the icon.
            val statusRes = when (match.status) {
                1 -> {
                    if (NumberUtils.isTrue(match.follow)) R.drawable.ic_global_follow_star_light else R.drawable.ic_global_follow_star_gray
                }
                2 -> {
                    if (NumberUtils.isTrue(match.hasLive)) R.drawable.ic_match_status_live else 0
                }
                3 -> {
                    if (NumberUtils.isTrue(match.hasVideo)) R.drawable.ic_match_status_videotape else 0
                }
                else -> 0
            }

            itemView.findViewById<ImageView>(R.id.iv_tournament_match_status).apply {
                setImageResource(statusRes)
            }

            // Scores are hidden for status 1, the same status that shows the follow star.
            val visibility = if (match.status == 1) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_first_team_score).apply {
                this.visibility = visibility
            }
            itemView.findViewById<TextView>(R.id.tv_second_team_score).apply {
                this.visibility = visibility
            }
        }
    }

    /**
     * One list row: either a day title built from a start time and stage text (type 1), or a match
     * row holding the response (type 2). Each constructor sets the type, so -1 never remains on a
     * built row.
     */
    inner class MatchItem {
        var time: Long = 0
        var title: String = ""
        var itemType: Int = -1
        var matchData: TournamentMatchResponse? = null

        constructor(time: Long, stageName: String) {
            this.time = time
            title = stageName
            itemType = 1
        }

        constructor(matchData: TournamentMatchResponse) {
            this.matchData = matchData
            itemType = 2
        }

        /**
         * The click handlers and refreshFollowStatus use this to skip title rows.
         */
        val isContent
            get() = itemType == 2
    }

    /**
     * Draws a vertical timeline with a ring at each row's vertical center, and reserves room for
     * it next to the rows.
     */
    inner class TimeLineDecoration : RecyclerView.ItemDecoration() {

        private val mLineOffset = 8f.dpToPxInt()

        private val mPadding = 16f.dpToPxInt()

        private val mContentOffset = 24f.dpToPxInt()

        private val mCircleRadius = 4f.dpToPx()

        private val mTitlePaddingTop = 14f.dpToPx()

        private val mPaint: Paint by lazy {
            Paint().apply {
                isAntiAlias = true
                color = resources.getColor(R.color.divideLineGray)
                strokeWidth = 1f.dpToPx()
                style = Paint.Style.STROKE
            }
        }

        private val mXfermode: PorterDuffXfermode by lazy {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        /**
         * Title rows get mPadding above; match rows are inset by mContentOffset on the left so the
         * line sits beside them. Both get mLineOffset below, and other types get no offset. The
         * cast requires a BaseQuickAdapter.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildLayoutPosition(view)
            val itemViewType = (parent.adapter as BaseQuickAdapter<*, *>).getItemViewType(position)
            when (itemViewType) {
                1 -> outRect.set(0, mPadding, 0, mLineOffset)
                2 -> outRect.set(mContentOffset, 0, 0, mLineOffset)
            }
        }

        /**
         * The line is drawn into an offscreen layer limited to a narrow strip around cx, with a
         * gap punched at each node. The layer is then merged back and the rings are stroked on
         * top, so the line does not run through them.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            // Capping by the item count keeps the loops from reading more children than the
            // adapter has rows.
            val realChildCount = minOf(childCount, parent.adapter!!.itemCount)

            if (realChildCount == 0) {
                return
            }

            val firstChild = parent.getChildAt(0)
            val firstChildPosition = parent.getChildAdapterPosition(firstChild)
            // If the first visible child is not a title or match row, no timeline is drawn.
            if (!isRealItem(parent.adapter!!.getItemViewType(firstChildPosition))) {
                return
            }

            // The color is reset each pass, because the ring step below leaves the paint in
            // colorPrimary.
            mPaint.color = resources.getColor(R.color.divideLineGray)

            // The line's x is mTitlePaddingTop plus the start padding.
            val cx = mTitlePaddingTop + parent.paddingStart

            // When position 0 is in view, the line starts at its top; otherwise it starts at 0, so
            // it continues from rows scrolled off.
            val childTop = if (firstChildPosition == 0) firstChild.top else 0
            val childBottom = parent.measuredHeight

            val layer = canvas.saveLayer(
                cx - mCircleRadius - mPaint.strokeWidth, childTop.toFloat(),
                cx + mCircleRadius + mPaint.strokeWidth, childBottom.toFloat(), mPaint, Canvas.ALL_SAVE_FLAG
            )

            // draw the vertical line, then mask it where each item's node sits
            canvas.drawLine(cx, childTop.toFloat(), cx, childBottom.toFloat(), mPaint)
            // DST_OUT keeps the destination only where the source is transparent, so the opaque
            // RGB_565 bitmap erases the line inside its square.
            mPaint.xfermode = mXfermode

            // With a 4 dp radius and a 1 dp stroke at density 2, the mask is 18 px square, placed
            // 10 px left of and above each row's node center.
            val diameter = (2 * mCircleRadius + mPaint.strokeWidth).toInt()
            val drawMask = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.RGB_565)
            for (i in 0 until realChildCount) {
                val child = parent.getChildAt(i)
                val cy = child.top.toFloat() + child.measuredHeight.toFloat() / 2 - mCircleRadius - mPaint.strokeWidth
                val itemViewType = parent.adapter!!.getItemViewType(parent.getChildLayoutPosition(child))
                if (isRealItem(itemViewType)) {
                    canvas.drawBitmap(drawMask, cx - mCircleRadius - mPaint.strokeWidth, cy, mPaint)
                }
            }

            // The xfermode is cleared before the rings are drawn, and restoring the layer
            // composites the punched line onto the canvas.
            mPaint.xfermode = null
            canvas.restoreToCount(layer)

            mPaint.color = resources.getColor(R.color.colorPrimary)
            for (i in 0 until realChildCount) {
                val child = parent.getChildAt(i)
                val cy = child.top.toFloat() + child.measuredHeight.toFloat() / 2
                val itemViewType = parent.adapter!!.getItemViewType(parent.getChildLayoutPosition(child))
                if (isRealItem(itemViewType)) {
                    // The paint style is STROKE, so each node is a colorPrimary ring sitting in
                    // the gap cut from the line.
                    canvas.drawCircle(cx, cy, mCircleRadius, mPaint)
                }
            }
        }

        /**
         * Type 1 or 2 means a title or match row; other view types get no node.
         */
        private fun isRealItem(type: Int): Boolean {
            return type == 1 || type == 2
        }
    }
}
