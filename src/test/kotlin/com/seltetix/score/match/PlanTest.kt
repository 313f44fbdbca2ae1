/*
 * Drives the plan screens under Robolectric. It opens them through ARouter routes and reads their
 * views back as text. Most tests log in from the mine tab first, then check two things: what the
 * screens show, and what PlanEndpoints records for user u1, such as purchases and followed
 * experts. The helpers flatten a view tree into its texts, open a plan by id and let it load, and
 * fetch the latest PromptDialog after running the main looper. The tests share the backend's
 * state, so the follow checks read the current follow state instead of assuming one.
 */
package com.seltetix.score.match

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.score.R
import com.seltetix.score.main.biz.match.ui.AC_MySubscribe
import com.seltetix.score.main.biz.match.ui.AC_PlaneDetail
import com.seltetix.score.main.biz.match.ui.AC_PlaneSpecialDetail
import com.seltetix.score.main.biz.match.ui.PlanSpecialFilterDialog
import com.seltetix.score.main.view.ChartViewData
import com.seltetix.score.main.view.MatchChartView
import com.seltetix.score.main.biz.match.ui.FG_SubscribeSpecial
import com.seltetix.score.main.view.ViewPlaneHasPay
import com.seltetix.score.main.view.ViewPlaneNoPay
import com.seltetix.score.user.UserTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.backend.PlanEndpoints

/** Expert plans on the stand-in's data/plan.json: a plan's detail, buying it with gold, an expert's page, my subscriptions. */
class PlanTest : UserTestBase() {

    /**
     * Collects the text of every TextView under a view, depth first and in child order. Views that
     * are neither text nor groups add nothing, so a tree of images alone yields an empty list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openPlan(id: String): AC_PlaneDetail {
        // The detail screen takes the plan id from the route's "id" extra. The settle() that
        // follows lets its request finish before any caller reads views.
        ARouter.getInstance().build("/match/plane/detail").withString("id", id).navigation()
        return opened(AC_PlaneDetail::class.java).also { settle() }
    }

    /** Logs in from the mine tab, which then loads the user (and the gold the backend holds). */
    private fun logInFromMineTab(): View {
        startApp()
        val mine = tab("/user/main")
        // Clicking the not-logged-in block starts the login flow that login() then completes on
        // the same activity.
        mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mine.requireActivity())
        settle()
        return mine.requireView()
    }

    /**
     * Reads the gold label as displayed, so it reflects the last user load, not the backend
     * directly.
     */
    private fun gold(mine: View) = mine.findViewById<TextView>(R.id.tv_user_gold_value).text.toString()

    private fun lastDialog(): PromptDialog {
        // Idling the main looper lets a dialog posted by a click actually show. The cast fails if
        // the latest dialog is of any other kind.
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as PromptDialog
    }

    @Test
    fun planDetailShowsItsMatchAuthorAndFreePartButNotThePaidPart() {
        startApp()
        val plan = openPlan("p1")
        assertEquals("Coach Lin", plan.findViewById<TextView>(R.id.tv_plane_special_name).text.toString())
        assertEquals("Champions Cup | Jade Tigers  VS  Storm Kings", plan.findViewById<TextView>(R.id.tv_plane_match_title).text.toString())
        assertEquals("Jade Tigers take the series", plan.findViewById<TextView>(R.id.tv_plane_content).text.toString())
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.ll_plan_to_pay).visibility)
        // In the unpaid state the detail container's first child is a ViewPlaneNoPay; a purchase
        // swaps it for ViewPlaneHasPay, as the purchase test checks.
        assertTrue(plan.findViewById<FrameLayout>(R.id.fl_plane_detail).getChildAt(0) is ViewPlaneNoPay)
        // Searching the whole window's texts proves that the paid analysis appears nowhere on
        // screen, not just outside one view.
        assertFalse(texts(plan.window.decorView).any { it.contains("four of their last five") })
    }

    @Test
    fun buyingWithTooLittleGoldOffersTheRechargeAndWithEnoughOpensThePaidPart() {
        // The user starts with 120 gold: too little for p2 at 500, but enough for p1 at 50, which
        // leaves 120 - 50 = 70 afterwards.
        assertEquals("120", gold(logInFromMineTab()))

        val dear = openPlan("p2") // 500 gold
        dear.findViewById<View>(R.id.tv_plane_pay_now).performClick()
        val noGold = lastDialog()
        assertTrue(texts(noGold.window!!.decorView).any { it.contains("金币不足") })
        // the recharge screen's route is asked for (the screen is another part's: while it is not
        // in the build, the router's debug mode names the route it could not find)
        ARouter.openDebug()
        noGold.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        // Polls up to 100 times, each a settle plus 20 ms of sleep, because the route lookup may
        // finish off the main thread. Either a started recharge activity or the debug toast naming
        // the route counts as the route being asked for.
        val asked = (1..100).any {
            settle(0)
            Thread.sleep(20)
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className?.endsWith("RechargeActivity") == true ||
                ShadowToast.getTextOfLatestToast()?.contains("/user/member/recharge") == true
        }
        assertTrue(asked)
        // The refused purchase must leave u1's bought set on the backend empty.
        assertTrue(PlanEndpoints.bought("u1").isEmpty())

        val plan = openPlan("p1") // 50 gold
        plan.findViewById<View>(R.id.tv_plane_pay_now).performClick()
        // Only the confirm dialog's positive button commits the purchase; the pay click alone buys
        // nothing.
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        settle()
        assertEquals(setOf("p1"), PlanEndpoints.bought("u1"))
        assertEquals(View.GONE, plan.findViewById<View>(R.id.ll_plan_to_pay).visibility)
        assertTrue(plan.findViewById<FrameLayout>(R.id.fl_plane_detail).getChildAt(0) is ViewPlaneHasPay)
        assertTrue(texts(plan.window.decorView).any { it.contains("four of their last five") })
        // the mine tab shows what the backend holds now
        assertEquals("70", gold(tab("/user/main").requireView()))
    }

    @Test
    fun mySubscriptionsListTheExpertsFollowedAndUnfollowFromThere() {
        row(logInFromMineTab(), "My subscriptions").performClick()
        val subs = opened(AC_MySubscribe::class.java)
        settle()
        // The followed experts sit on page 1 of the pager; settle() lets that page's fragment load
        // its rows.
        subs.findViewById<ViewPager>(R.id.vp_my_subscribe).currentItem = 1
        settle()
        val rows = subs.supportFragmentManager.fragments.first { it is FG_SubscribeSpecial }.requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        // A RecyclerView creates child rows only once measured and laid out, so it is given an
        // explicit 480 by 800 layout before rows are read.
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        // The one row's texts in view order are the expert's name, the description and the follow
        // button's followed label.
        assertEquals(listOf("Coach Lin", "LOL draft reader", "已关注"), texts(rows.getChildAt(0)))
        assertEquals(1, rows.childCount)

        rows.getChildAt(0).findViewById<View>(R.id.tv_special_follow).performClick()
        settle()
        assertEquals("Unfollowed", ShadowToast.getTextOfLatestToast())
        assertTrue(PlanEndpoints.followedExperts("u1").isEmpty())
        // The row stays in the list after unfollowing; only its button text flips back to the
        // follow label.
        assertEquals("关注", rows.getChildAt(0).findViewById<TextView>(R.id.tv_special_follow).text.toString())
    }

    @Test
    fun specialPlanShowsChartTagsAndPlansFiltersThemAndFollows() {
        logInFromMineTab()
        // while the filter's choices fail to load, the filter does nothing
        val plans = backend.data("plan")
        // Removing special_filter makes the request for filter choices fail. The finally block
        // puts it back so the later steps, and other tests, see the full data.
        val choices = plans.remove("special_filter")
        try {
            openPlan("p1").findViewById<View>(R.id.iv_plane_special_header).performClick()
            opened(AC_PlaneSpecialDetail::class.java).also { settle() }.findViewById<View>(R.id.tv_plan_special_filter).performClick()
            ShadowLooper.idleMainLooper()
            // With no choices loaded, the filter click must not open a PlanSpecialFilterDialog.
            assertFalse(ShadowDialog.getLatestDialog() is PlanSpecialFilterDialog)
        } finally {
            plans.add("special_filter", choices)
        }
        openPlan("p1").findViewById<View>(R.id.iv_plane_special_header).performClick()
        val sp = opened(AC_PlaneSpecialDetail::class.java).also { settle() }
        assertEquals("7 of the last 10 plans hit", sp.findViewById<TextView>(R.id.tv_plane_special_desc).text.toString())
        val view = sp.findViewById<MatchChartView>(R.id.view_chart)
        // Reflection reads the chart's private series list, because the view exposes no getter for
        // it.
        val chart = MatchChartView::class.java.getDeclaredField("allDataLists").apply { isAccessible = true }.get(view) as List<*>
        // the origin the chart leaves out, then the three rates
        assertEquals(listOf(listOf(ChartViewData(0f, 0f), ChartViewData(1f, 0.5f), ChartViewData(2f, 0.6f), ChartViewData(3f, 0.7f))), chart)
        // the chart's axis, as drawn: whole percentages
        val drawn = mutableListOf<String>()
        // A Canvas subclass that records each drawText call captures the axis labels without
        // depending on pixels; below, only the texts ending in % are compared.
        laidOut(view, 300).draw(object : Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn.add(text) }
        })
        assertEquals(listOf("100%", "80%", "60%", "40%", "20%"), drawn.filter { it.endsWith("%") })
        // a tap on the last point pops up its own entry: x 3, 70%
        val popup = view.martView!!
        var tapped = listOf<Any>()
        // Wraps the popup factory so that it records the tapped x and the popup's percentage
        // texts, while still returning the real popup the chart expects.
        view.martView = { x, y, y2, both -> popup(x, y, y2, both).also { tapped = listOf(x) + texts(it).filter { t -> t.endsWith("%") } } }
        // x 470 on a 480 wide chart is nearest the last point, x 3. The chart is drawn once more
        // before the check because the test reads the popup only after that draw.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 470f, 150f, 0))
        view.draw(Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)))
        assertEquals(3f, tapped[0] as Float, 0.01f)
        assertEquals("70%", tapped[1])
        val tags = sp.findViewById<RecyclerView>(R.id.rcv_plane_special_tags)
        tags.measure(0, 0); tags.layout(0, 0, 480, 100)
        assertEquals(listOf("5 hits in a row", "LOL"), texts(tags))
        val rows = sp.findViewById<RecyclerView>(R.id.rcv_plane_other)
        fun titles(): List<String> {
            rows.measure(0, 0); rows.layout(0, 0, 480, 2000)
            return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_plane_content).text.toString() }
        }
        // The first load yields three plans, all bound within the 2000 tall layout.
        assertEquals(3, titles().size)
        // pulling up past the last plan asks for page 2, which is empty
        val refresh = sp.findViewById<View>(R.id.srl_plan_special)
        val t = android.os.SystemClock.uptimeMillis()
        // A down at y 700, moves to 500 and 200, then an up: a 500 pixel upward drag on the
        // refresh layout pulls past the last row and asks for the next page.
        listOf(MotionEvent.ACTION_DOWN to 700f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> laidOut(refresh, 2000).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        settle()
        // Page 2 is empty, so the list still holds three plans.
        assertEquals(3, titles().size)

        sp.findViewById<View>(R.id.tv_plan_special_filter).performClick()
        ShadowLooper.idleMainLooper()
        val filter = ShadowDialog.getLatestDialog()
        val plays = filter.findViewById<ViewGroup>(R.id.ll_special_filter_odd_type)
        (0 until plays.childCount).map { plays.getChildAt(it) as TextView }.first { it.text == "Handicap" }.performClick()
        filter.findViewById<View>(R.id.tv_special_filter_confirm).performClick()
        settle()
        // Confirming the Handicap filter reloads the list down to the one matching plan, and the
        // filter button shows the chosen label.
        assertEquals(listOf("North Wolves cover the first map"), titles())
        assertEquals("Handicap", sp.findViewById<TextView>(R.id.tv_plan_special_filter).text.toString())

        // follows are the backend's (the class's other tests may have changed them): the button flips them, twice
        val followed = "sp1" in PlanEndpoints.followedExperts("u1")
        val follow = sp.findViewById<TextView>(R.id.tv_plane_special_follow)
        assertEquals(if (followed) "已关注" else "关注", follow.text.toString())
        follow.performClick()
        settle()
        assertEquals(if (followed) "关注" else "已关注", follow.text.toString())
        // The backend's follow set must change along with the label, so a button that only changed
        // its text would fail here.
        assertEquals(!followed, "sp1" in PlanEndpoints.followedExperts("u1"))
        Thread.sleep(650) // the button takes one click in 600 ms
        follow.performClick()
        settle()
        assertEquals(if (followed) "已关注" else "关注", follow.text.toString())
        // The second click restores both the label and the backend's set to where they started.
        assertEquals(followed, "sp1" in PlanEndpoints.followedExperts("u1"))
    }
}
