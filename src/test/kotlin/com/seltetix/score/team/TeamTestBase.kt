/*
 * Shared steps for the team tests. openRanking drives the app from start to the main screen's data
 * tab, picks the game and opens its team ranking. run drains queued and delayed main-thread work,
 * and texts reads the text of each laid-out row. Each test logs out afterwards because the login
 * lives in the UserManager singleton.
 */
package com.seltetix.score.team

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.team.func.main.TeamRankActivity
import com.seltetix.score.tournament.func.main.DataHomeContainFragment
import com.seltetix.score.user.UserTestBase
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Teams and players, reached from the main screen's data tab. */
abstract class TeamTestBase : UserTestBase() {

    @After
    fun logOut() {
        UserManager.getInstance().let { if (it.isLogin()) it.logout() }
    }

    /**
     * Settling on both sides of a one-second looper idle drains ready work, then delayed
     * callbacks, then what those callbacks queued.
     */
    protected fun run() {
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle()
    }

    /** Start -> guide -> main screen on its data tab, showing the game; then its team ranking entry. */
    protected fun openRanking(game: Game): TeamRankActivity {
        val guide = startApp()
        // Setting the tab extra to the data route makes the main screen open on the data tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, android.content.Intent(guide, MainActivity::class.java).putExtra("tab", "/data/main")).setup().get()
        val games = main.findViewById<TabLayout>(R.id.toolbar_main_game_tab)
        (0 until games.tabCount).map { games.getTabAt(it)!! }.first { it.tag == game }.select()
        run()
        val contain = main.supportFragmentManager.fragments.filterIsInstance<DataHomeContainFragment>().single()
        // The game's page is tagged with its id as text, and !! fails the test at once if that
        // page is missing.
        contain.childFragmentManager.findFragmentByTag(game.id.toString())!!.requireView().findViewById<View>(R.id.tv_data_home_team_rank).performClick()
        return follow(main, TeamRankActivity::class.java).also { run() }
    }

    /** The texts of a view of each row shown in a list. */
    protected fun RecyclerView.texts(id: Int): List<String> {
        // A list that is not attached has no children until it is measured and laid out, and the
        // 4000 px height leaves room for every row.
        measure(0, 0); layout(0, 0, 480, 4000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    protected fun pager(activity: android.app.Activity, id: Int) = activity.findViewById<ViewPager>(id)
}
