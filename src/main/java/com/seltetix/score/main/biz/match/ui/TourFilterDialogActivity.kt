/*
 * Lists the tournaments of the current match list with each one's live and total match counts, and
 * lets the user take tournaments out or put them back. start registers a one-off result callback,
 * opens the activity and forwards the result to every fragment of the calling activity. onCreate
 * counts matches from the cached match list and restores the game's last pick. confirm saves the
 * new pick in preferences and returns it.
 */
package com.seltetix.score.main.biz.match.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.adapter.TournamentFilterAdapter
import com.seltetix.score.main.biz.match.model.CacheMatches
import com.seltetix.score.main.biz.match.model.MatchInfo
import com.seltetix.score.main.biz.match.model.MatchStatus
import com.seltetix.score.main.biz.match.model.TournamentInfo
import com.seltetix.score.res.R
import com.pellario.lib.datetime.CacheManager

/**
 * 赛事筛选: the tournaments of the shown match list, each with its live/total match count; a tap
 * takes a tournament out of the list or puts it back. Confirm answers result code 1213 (type 13,
 * the game and "filterNotList", the ids taken out) and keeps the pick for the game.
 */
class TourFilterDialogActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 1212
        const val RESULT_CODE = 1213
        /**
         * Joins and splits the stored tournament ids in both keptPick and confirm; for example,
         * ids a and b are stored as a-,,-b.
         */
        const val SEPARATOR = "-,,-"

        /**
         * Opens the filter for [game] with the list's tournaments; the matches are read from the
         * cache ("sp_match_cache_list"). The result is handed to the activity's fragments'
         * onActivityResult, where the match tab passes it on to its lists.
         */
        fun start(activity: FragmentActivity, game: Game, selectTourlist: Map<String, TournamentInfo>) {
            val intent = Intent(activity, TourFilterDialogActivity::class.java)
                .putExtra("game", game)
                .putExtra("tournaments", LinkedHashMap(selectTourlist))
            // Declared before register so the callback can reach it and unregister itself after
            // the first result, because a launcher registered without a lifecycle owner stays in
            // the registry until unregistered.
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register(
                "tour_filter", ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher?.unregister()
                // Every fragment gets the result, including ones that did not ask for it, so each
                // one has to check the request and result codes itself.
                activity.supportFragmentManager.fragments.forEach {
                    it.onActivityResult(REQUEST_CODE, result.resultCode, result.data)
                }
            }
            launcher.launch(intent)
        }
    }

    val tourList: MutableList<TournamentInfo> by lazy(TourListFactory)
    private val totalMatchList: MutableList<MatchInfo> by lazy(TotalMatchListFactory)
    private val filterNotList: MutableList<String> by lazy(FilterNotListFactory)
    private lateinit var game: Game
    private val spHelper by lazy { PrefsHelper.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_tour_filter)
        // A missing or unreadable game extra falls back to LOL.
        game = intent.getSerializableExtra("game") as? Game ?: Game.LOL
        @Suppress("UNCHECKED_CAST")
        val tournaments = intent.getSerializableExtra("tournaments") as? Map<String, TournamentInfo> ?: emptyMap()
        (CacheManager.getInstance(this).getAsObject("sp_match_cache_list") as? CacheMatches)?.list?.let {
            totalMatchList.addAll(it)
        }
        val kept = keptPick()
        tournaments.values.forEach { tour ->
            val matches = totalMatchList.filter { it.tournament_id == tour.id }
            tour.totalNumber = matches.size
            tour.livingNumber = matches.count { it.status_id == MatchStatus.LIVE }
            // Tournaments taken out at this game's last confirm start out marked.
            tour.isFilterNot = kept.contains(tour.id)
            tourList.add(tour)
        }

        val filterAdapter = TournamentFilterAdapter(tourList)
        findViewById<RecyclerView>(R.id.rv_dialog_tour_filter).apply {
            layoutManager = LinearLayoutManager(this@TourFilterDialogActivity)
            adapter = filterAdapter
        }
        filterAdapter.setOnItemClickListener(TourListItemClickListener(filterAdapter, this))

        // 全选
        findViewById<TextView>(R.id.tv_dialog_tour_filter_all).setOnClickListener {
            // Puts every tournament back, so confirm is enabled whenever the list has at least one
            // tournament.
            tourList.forEach { it.isFilterNot = false }
            filterAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_dialog_tour_filter_confirm).isEnabled = tourList.isNotEmpty()
            setHideMatchCount()
        }
        findViewById<TextView>(R.id.tv_dialog_tour_filter_cancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_dialog_tour_filter_confirm).apply {
            // Confirm starts disabled when every tournament is taken out or the list is empty.
            isEnabled = tourList.any { !it.isFilterNot }
            setOnClickListener { confirm() }
        }
        setHideMatchCount()
    }

    private fun keptPick(): List<String> {
        val kept = when (game) {
            Game.LOL -> spHelper.getLolFilterTournaments()
            Game.CSGO -> spHelper.getCsgoFilterTournaments()
            Game.DOTA2 -> spHelper.getDota2FilterTournaments()
            Game.KOG -> spHelper.getKogFilterTournaments()
        }
        // A null or empty stored value means nothing is taken out.
        return if (kept.isNullOrEmpty()) emptyList() else kept.split(SEPARATOR)
    }

    /** Shows how many matches the tournaments taken out hide. */
    fun setHideMatchCount() {
        // Sums the match counts of the tournaments taken out; for example, two hidden tournaments
        // with 3 and 4 matches give 7.
        val hidden = tourList.filter { it.isFilterNot }.sumOf { it.totalNumber }
        findViewById<TextView>(R.id.tv_dialog_tour_filter_hide_count).text =
            getString(R.string.tour_filter_hide_count, hidden)
    }

    private fun confirm() {
        filterNotList.clear()
        // The list is rebuilt from scratch on each confirm, and a tournament without an id is
        // stored as an empty id.
        tourList.filter { it.isFilterNot }.forEach { filterNotList.add(it.id ?: "") }
        // Saved per game under game.point as the joined string that keptPick splits again.
        spHelper.setFilterTournaments(game.point, filterNotList.joinToString(SEPARATOR))
        setResult(
            RESULT_CODE, Intent()
                .putExtra("type", 13)
                .putExtra("game", game)
                .putExtra("filterNotList", ArrayList(filterNotList))
        )
        finish()
    }
}
