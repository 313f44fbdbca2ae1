/*
 * Shows one game's match list for a chosen sub-tab, opened through the route built by naviTo.
 * Missing extras fall back to LOL and SCHEDULE. The list fragment starts at the current time.
 * Calendar picks go to whichever list fragment the manager currently holds, including one restored
 * after recreation.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.MatchSubTab
import com.seltetix.score.main.view.CalendarDialogFragment
import com.seltetix.score.res.R

/**
 * 赛程/赛果: one game's matches of a day (schedule, results or followed history), in a match list
 * opened from this screen; the calendar picks the day.
 */
@Route(path = "/match/result")
class MatchResultActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys "game" and "state" must match the ones onCreate reads.
         */
        fun naviTo(game: Game, subTab: MatchSubTab): Postcard =
            ARouter.getInstance().build("/match/result")
                .withSerializable("game", game)
                .withSerializable("state", subTab)
    }

    /**
     * Looked up on each use rather than stored, so after recreation it resolves to the fragment
     * the manager restored, or null before one is added.
     */
    private val listFragment: MatchListFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fl_match_result) as? MatchListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_match_result)
        val game = intent.getSerializableExtra("game") as? Game ?: Game.LOL
        val state = intent.getSerializableExtra("state") as? MatchSubTab ?: MatchSubTab.SCHEDULE
        findViewById<TextView>(R.id.tv_match_result_title).text =
            "${game.title} ${getString(state.titleResId)}"
        findViewById<TextView>(R.id.tv_match_result_back).setOnClickListener { finish() }
        // Only on first creation: after a restore the manager brings back the existing fragment,
        // and replacing it would start the list again at the current time.
        if (savedInstanceState == null) {
            val fragment = MatchListFragment.newInstance(
                game, state, System.currentTimeMillis(), MatchListFragment.FROM_MATCH_RESULT_ACTIVITY
            )
            // commitNow attaches the fragment synchronously, before the next line marks it
            // visible.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_match_result, fragment)
                .commitNow()
            fragment.userVisibleHint = true
        }
        findViewById<TextView>(R.id.tv_match_result_calendar).setOnClickListener {
            val dialog = CalendarDialogFragment.newInstance()
            // The lines after this click handler also attach the listener to a calendar dialog
            // found under the same tag after recreation, so its picks still reach the list.
            dialog.setOnDateSelectedListener { timestamp -> listFragment?.updateSelectedDate(timestamp) }
            dialog.show(supportFragmentManager, "calendar")
        }
        (supportFragmentManager.findFragmentByTag("calendar") as? CalendarDialogFragment)
            ?.setOnDateSelectedListener { timestamp -> listFragment?.updateSelectedDate(timestamp) }
    }
}
