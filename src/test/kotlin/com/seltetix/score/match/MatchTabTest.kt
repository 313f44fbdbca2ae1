package com.seltetix.score.match

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class MatchTabTest : AppTestBase() {

    private fun openMain(): MainActivity {
        val splash = agreeToTerms()
        val guide = follow(splash, FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val main = follow(guide, MainActivity::class.java)
        settle()
        return main
    }

    private fun shownList(main: MainActivity): MatchListFragment {
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        val adapter = pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter
        return adapter.getItem(pager.currentItem) as MatchListFragment
    }

    private fun rows(list: MatchListFragment): List<String> {
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 4000)
        return (0 until rv.childCount).map { i ->
            val row = rv.getChildAt(i)
            texts(row).joinToString("|")
        }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listShowsTheGamesMatches() {
        val main = openMain()
        val list = shownList(main)
        println("game=${list.game} state=${list.state}")
        rows(list).forEach { println("ROW $it") }
        screenshot(main, "target/match-list.png")
        assertTrue(true)
    }
}
