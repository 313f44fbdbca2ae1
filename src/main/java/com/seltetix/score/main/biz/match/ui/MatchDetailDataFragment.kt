/*
 * Shows a match's data page with three parts: a two-tab switch between history and recent data, a
 * record list that can be narrowed to the current league, and the vote result for the two teams.
 * getInstance stores gameId, matchId and match status in the arguments, and the delegated
 * properties read them back under the same keys. fetchData asks MatchViewModel for match data and
 * records after short delays. The observers set up in initView then copy the selected tab's source
 * list into the list the adapter shows. The selected tab and the isCurrentLeague flag together
 * pick which of four record lists fills recorderList, and three places rebuild it with the same
 * branch.
 */
package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.event.registerEvent
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.adapter.MatchDataAdapter
import com.seltetix.score.main.biz.match.adapter.MatchDataRecorderAdapter
import com.seltetix.score.main.biz.match.adapter.MatchDateRecorderMultiItemEntity
import com.seltetix.score.main.biz.match.adapter.MatchDialogAdapter
import com.seltetix.score.main.biz.match.model.MatchDataMultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchDataRecorderResultDataList
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.rx.ext.clickWithTrigger
import com.pellario.lib.rx.ext.setDialogFromBottom
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.utils.MaxHeightLinearLayoutManager
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lazily loaded fragment. The view is built in initView, and network requests wait until
 * fetchData.
 */
class MatchDetailDataFragment : LazyLoadFragment() {
    companion object {
        /**
         * The bundle keys here must stay identical to the ones passed to delegateExtra below; a
         * mismatch makes the property silently fall back to its default.
         */
        fun getInstance(gameId: Int, matchId: String, matchStatus: Int): MatchDetailDataFragment {
            val fragment = MatchDetailDataFragment()
            val bundle = Bundle()
            bundle.putInt("gameId", gameId)
            bundle.putString("matchId", matchId)
            bundle.putInt("match_status", matchStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Toggled by the current-league text view. When true, recorderList draws from the
     * current-league lists instead of the all-league ones.
     */
    internal var isCurrentLeague = false
    /**
     * Holds the bottom dialog that is showing, so a new one, the cancel button, an item click or
     * onDestroyView can dismiss it.
     */
    private var mDialog: Dialog? = null
    /**
     * Falls back to the LOL game id when no argument was set.
     */
    internal val gameId by delegateExtra("gameId", Game.LOL.id)

    internal val matchId by delegateExtra("matchId", "")

    internal val matchStatus by delegateExtra("match_status", 0)
    /**
     * Source lists for the two tabs: index 0 uses historyList and index 1 uses recentList. They
     * are copied into list rather than shown directly.
     */
    internal val historyList = ArrayList<MatchDataMultiItemEntity>()
    internal val recentList = ArrayList<MatchDataMultiItemEntity>()
    /**
     * The adapter keeps this exact instance, so it is always changed in place with clear and
     * addAll followed by notifyDataSetChanged, never reassigned.
     */
    internal val list = ArrayList<MatchDataMultiItemEntity>()
    internal val adapter by lazy {
        MatchDataAdapter(list)
    }

    /**
     * The four record sources form a 2×2 grid of tab (history or recent) by scope (all leagues or
     * current league). recorderList always holds a copy of exactly one of them.
     */
    internal val recorderAllHistoryList = ArrayList<MatchDateRecorderMultiItemEntity>()

    internal val recorderAllRecentList = ArrayList<MatchDateRecorderMultiItemEntity>()
    internal val recorderCurrentHistoryList = ArrayList<MatchDateRecorderMultiItemEntity>()

    internal val recorderCurrentRecentList = ArrayList<MatchDateRecorderMultiItemEntity>()
    internal val recorderList = ArrayList<MatchDateRecorderMultiItemEntity>()
    /**
     * Built by RecorderAdapterFactory from this fragment.
     */
    internal val recorderAdapter by lazy { RecorderAdapterFactory(this).invoke() }

    /**
     * Inflated with no parent on first access, so it needs the fragment to be attached to a
     * context by then.
     */
    internal val recorderEmptyView by lazy { LayoutInflater.from(requireContext()).inflate(R.layout.item_match_detail_data_empty, null) }


    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_data
    }

    private val layoutManager by lazy {
        LinearLayoutManager(activity)
    }

    internal val viewModel: MatchViewModel by viewModel()


    override fun initView() {
        // Only the KOG game hides the main data list; every other game id shows it, and the record
        // list and tabs are set up either way.
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data)
            .visibility = if (gameId != Game.KOG.id) View.VISIBLE else View.GONE

        // Flips the scope, marks the text view selected to match, and rebuilds recorderList for
        // whichever tab is selected now. With tab 1 selected and the flag turned on, for example,
        // it shows recorderCurrentRecentList.
        requireView().findViewById<TextView>(R.id.tv_match_data_recorder_current_league).clickWithTrigger {
            isCurrentLeague = !isCurrentLeague
            val isCurrentLeagueSelect = isCurrentLeague
            val tabPosition = requireView().findViewById<TabLayout>(R.id.tab_match_data).selectedTabPosition

            requireView().findViewById<TextView>(R.id.tv_match_data_recorder_current_league).isSelected =
                isCurrentLeagueSelect
            recorderList.clear()
            if (tabPosition == 1) {
                recorderList.addAll(if (isCurrentLeague) recorderCurrentRecentList else recorderAllRecentList)
            } else {
                recorderList.addAll(if (isCurrentLeague) recorderCurrentHistoryList else recorderAllHistoryList)
            }
            recorderAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<RecyclerView>(R.id.rcv_match_data).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data_recorder).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data_recorder).adapter = recorderAdapter
        // The tab strip gets a fully rounded grey background. Each selected tab then paints a
        // white half-rounded pill over its side in showTabUI.
        requireView().findViewById<TabLayout>(R.id.tab_match_data).background = GradientDrawable()
            .buildCornerDp(100f)
            .buildSolid(ContextCompat.getColor(requireContext(), R.color.divideLineGray))
        requireView().findViewById<TabLayout>(R.id.tab_match_data).removeAllTabs()
        // Creates exactly two tabs: index 0 is the history tab and index 1 is the recent tab.
        // These indexes are what every `tabPosition == 1` check in this file relies on.
        for (index in 0 until 2) {
            requireView().findViewById<TabLayout>(R.id.tab_match_data)
                .addTab(
                    requireView().findViewById<TabLayout>(R.id.tab_match_data).newTab()
                        .apply {
                            customView = TextView(requireContext()).apply {
                                textSize = 12f
                                gravity = Gravity.CENTER
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )
                                // Index 0 is styled as selected up front because TabLayout selects
                                // the first tab added to an empty strip, and that selection
                                // happens before the listener below is attached.
                                showTabUI(index, index == 0, view = this)
                                text =
                                    if (index == 1) getString(R.string.recent_data) else getString(R.string.history_vs_tab)
                            }
                        }
                )
        }
        requireView().findViewById<TabLayout>(R.id.tab_match_data).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Resets the tab being left to the unselected look. A null tab is treated as
                    // position 0.
                    showTabUI(tab?.position ?: 0, false, tab?.customView as? TextView)
                }

                // Swaps both lists to the new tab. The main list takes recentList or historyList,
                // and the record list follows the tab and the current-league flag.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabPosition = tab?.position ?: 0
                    showTabUI(tabPosition, true, tab?.customView as? TextView)
                    list.clear()
                    list.addAll(if (tabPosition == 1) recentList else historyList)
                    adapter.notifyDataSetChanged()
                    recorderList.clear()
                    if (tabPosition == 1) {
                        recorderList.addAll(if (isCurrentLeague) recorderCurrentRecentList else recorderAllRecentList)
                    } else {
                        recorderList.addAll(if (isCurrentLeague) recorderCurrentHistoryList else recorderAllHistoryList)
                    }
                    recorderAdapter.notifyDataSetChanged()
                }
            }
        )

        // Three callbacks are passed. Only the first updates the list and the vote area, and the
        // third dismisses the loading dialog.
        viewModel.matchDataTabData.mutObserve(
            this,
            {
                // The tab is read back from the view so the refresh lands on whatever tab the user
                // picked while the request was running.
                val tabPosition = requireView().findViewById<TabLayout>(R.id.tab_match_data).selectedTabPosition
                list.clear()
                list.addAll(if (tabPosition == 1) recentList else historyList)
                adapter.notifyDataSetChanged()
                // the vote on who wins, with the teams' names
                it?.let { data -> VoteUpdateAction(VoteUpdateHost(data), this, data.home, data.away).run() }
            },
            {
            },
            {
                dismissLoading()
            }
        )
        // ResultObserver handles the response first. recorderList is then rebuilt from the four
        // source lists with the same tab-and-scope choice used by the toggle and the tab listener.
        viewModel.matchDataRecorder.mutObserve(
            this,
            {
                ResultObserver(this).invoke(it)
                val tabPosition = requireView().findViewById<TabLayout>(R.id.tab_match_data).selectedTabPosition
                recorderList.clear()
                if (tabPosition == 1) {
                    recorderList.addAll(if (isCurrentLeague) recorderCurrentRecentList else recorderAllRecentList)
                } else {
                    recorderList.addAll(if (isCurrentLeague) recorderCurrentHistoryList else recorderAllHistoryList)
                }
                recorderAdapter.notifyDataSetChanged()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress dialog is created once per fragment instance, using the context available
        // in onCreate.
        mProgressDialog = DialogUtils.createProgressDialog(requireContext())
    }

    override fun onDestroyView() {
        // The bottom dialog is dismissed and dropped together with the view, so it does not
        // outlive the layout it was shown from.
        mDialog?.dismiss()
        mDialog = null
        super.onDestroyView()
    }

    /**
     * Runs on the main thread because adapterList may be a list an adapter is reading. Only the
     * home call clears it, so calls must come as home first and then away; an away call made first
     * would be wiped by the later home call. A null apiData adds nothing, though a home call still
     * clears the list.
     */
    internal suspend fun dealRecorderList(
        apiData: MatchDataRecorderResultDataList?,
        adapterList: ArrayList<MatchDateRecorderMultiItemEntity>,
        isHome: Boolean
    ) {
        withContext(Dispatchers.Main) {
            // home's records come first into a list, away's after them
            if (isHome) adapterList.clear()
            if (apiData != null) {
                dealRecorderList(apiData, isHome, adapterList)
            }
        }
    }

    override fun fetchData() {
        // Both posts run on the main thread via the recycler view. Event registration runs after
        // 200 ms and the two requests after 500 ms, so registration is queued first.
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data).postDelayed({
            this.registerEvent()
        }, 200)
        requireView().findViewById<RecyclerView>(R.id.rcv_match_data).postDelayed({
            // The match data request passes an empty callback. Its result arrives through
            // matchDataTabData, which initView observes.
            viewModel.getMatchData(matchId, { })
            viewModel.getMatchDataRecorder(matchId)
        }, 500)
    }

    /**
     * Any previous dialog is dismissed before the new one is built, so at most one bottom dialog
     * is open. Tapping an item or cancel only closes it. The list is capped at 320 dp tall by
     * MaxHeightLinearLayoutManager.
     */
    fun showDialog(title: String, list: ArrayList<DialogStringTitle>, type: Int) {
        mDialog?.dismiss()
        val dialog = Dialog(context!!, R.style.FromBottomDialogStyle)
        setDialogFromBottom(dialog)
        val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_bottom_recyclerview, null)
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
            mDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title


        // 初始化适配器
        val dialogAdapter = MatchDialogAdapter(list)
        dialogAdapter.setOnItemClickListener { _, _, _ ->
            mDialog?.dismiss()
        }

        view.findViewById<RecyclerView>(R.id.rcv_dialog).layoutManager =
            MaxHeightLinearLayoutManager(activity!!, 320f.dpToPxInt())
        view.findViewById<RecyclerView>(R.id.rcv_dialog).adapter = dialogAdapter
        dialog.setContentView(view)
        dialog.show()
        mDialog = dialog
    }

    // 显示已投票
    internal fun showHasVoted(
        homeName: String?,
        awayName: String?,
        home: Int?,
        away: Int?,
        draw: Int?,
        hasDraw: Boolean,
        voteWho: Int?
    ) {
        // Hides the prompt to see results and shows the counts as "name:count" for home and away.
        // The draw row appears only when hasDraw is set.
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_to_see_result).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).visibility =
            if (hasDraw) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).text =
            "$homeName" + ":" + "$home"
        requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).text =
            "$awayName" + ":" + "$away"
        // The draw text is rewritten only when hasDraw is true. Otherwise the view is hidden.
        if (hasDraw) {
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).text =
                getString(R.string.letter_draw) + ":" + "$draw"
        }
        // voteWho picks the marker. With 1, home gets a yellow check at its start; with 2, away
        // gets a green check at its end; with 3, draw gets a check at its start. Any other value,
        // null included, clears all three. Every branch sets all three views, so a marker left
        // over from an earlier call is always removed.
        if (voteWho != null && voteWho == 1) {
            // 投主场
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_selector_checked_mult_yellow,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        } else if (voteWho != null && voteWho == 2) {
            // 投客场
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_selector_checked_mult_green,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        } else if (voteWho != null && voteWho == 3) {
            // 投平局
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_selector_checked_mult,
                0,
                0,
                0
            )
        } else {
            // not vote
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
    }

    /**
     * Does nothing for a null view. Selected tabs get primary text on a white pill, and unselected
     * tabs get secondary text with no background. The two corner sets mirror each other: index 1
     * takes one and every other index takes the other, matching the tab's side of the strip.
     */
    internal fun showTabUI(index: Int, selected: Boolean, view: TextView?) {
        if (view != null) {
            if (selected) {
                view.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                view.background = if (index == 1) {
                    GradientDrawable().buildSolid(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.contentBackgroundWhite
                        )
                    )
                        .buildCornerDp(0f, 100f, 100f, 0f)
                } else {
                    GradientDrawable().buildSolid(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.contentBackgroundWhite
                        )
                    )
                        .buildCornerDp(100f, 0f, 0f, 100f)
                }
            } else {
                view.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorSecondary))
                view.background = null
            }
        }
    }

    // 跳转到对应详情

    internal fun toMatchDetail(recorderMatchId: String) {
        // Opens another match's detail page through the router. The target takes this fragment's
        // gameId, so a record always opens as the same game.
        RouteFactory.buildPostcard("/match/detail")
            .withString("match_id", recorderMatchId)
            .withInt("gameId", gameId)
            .navigation(requireContext())
    }

}
