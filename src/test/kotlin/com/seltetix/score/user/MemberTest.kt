package com.seltetix.score.user

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.score.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.func.member.GoldDetailActivity
import com.seltetix.score.user.func.member.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import pay.sdk.core.helper.PayHelper

/** The member centre, recharging gold through the payment stand-in, and the gold detail. */
class MemberTest : UserTestBase() {

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 480, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun recharge(): RechargeActivity {
        startApp()
        val mine = tab("/user/main")
        mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mine.requireActivity())
        row(mine.requireView(), "Recharge gold").performClick()
        return opened(RechargeActivity::class.java).also { settle() }
    }

    /** Logs in from the Me tab and opens the member centre from its member card. */
    private fun memberCentre(mine: Fragment): AppCompatActivity {
        mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mine.requireActivity())
        mine.requireView().findViewById<View>(R.id.ll_mine_member).performClick()
        @Suppress("UNCHECKED_CAST") // the screen's class is internal to the app
        return opened(Class.forName("com.seltetix.score.user.func.member.MemberCenterActivity") as Class<AppCompatActivity>).also { settle() }
    }

    @Test
    fun rechargeRaisesTheGoldOnlyWhenPaid() {
        val recharge = recharge()
        val amounts = rows(recharge.findViewById(R.id.rv_member_recharge_type))
        assertEquals("60gold", amounts[0].findViewById<TextView>(R.id.tv_recharge_gold).text.toString())
        val pay = recharge.findViewById<TextView>(R.id.tv_member_open)
        // a typed amount: empty or under 5 can't be paid
        recharge.findViewById<View>(R.id.et_recharge_hint).performClick()
        val amount = recharge.findViewById<EditText>(R.id.et_recharge)
        amount.setText("0")
        assertFalse(pay.isEnabled)
        amount.setText("")
        assertFalse(pay.isEnabled)
        amount.setText("50")
        assertTrue(pay.isEnabled)
        pay.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "cancelled" }
        assertEquals(120, UserProviderClient.getUserGold()) // the payment stand-in answers unpaid
        PayHelper.nextResultPaid = true
        Thread.sleep(650) // the pay button ignores repeats within 600 ms (wall-clock time)
        pay.performClick()
        waitFor { UserProviderClient.getUserGold() == 170 }
        // the backend got the paid order: a new mine tab, which reloads the user, shows the gold
        assertEquals("170", tab("/user/main").requireView().findViewById<TextView>(R.id.tv_user_gold_value).text.toString())
    }

    @Test
    fun goldDetailListsTheGoldChanges() {
        recharge().findViewById<View>(R.id.tv_recharge_to_detail).performClick()
        val detail = opened(GoldDetailActivity::class.java)
        settle()
        assertEquals(listOf("+5", "-20", "+135"),
            rows(detail.findViewById(R.id.rv_gold_detail)).map { it.findViewById<TextView>(R.id.tv_gold_detail_num).text.toString() })
    }

    @Test
    fun memberCentreShowsTheMembershipsAndOpensOneThroughPayment() {
        startApp()
        val centre = memberCentre(tab("/user/main"))
        assertEquals(listOf("Monthly", "Quarterly", "Yearly"),
            rows(centre.findViewById(R.id.rv_member_vip_type)).map { it.findViewById<TextView>(R.id.tv_menber_type).text.toString() })
        // a right opens the rights pages at its own page
        rows(centre.findViewById(R.id.rv_member_vip_rights_type))[2].performClick()
        settle()
        val pages = centre.supportFragmentManager.findFragmentByTag("memberRights")!!.requireView() as ViewPager
        assertEquals(2, pages.currentItem)

        val open = centre.findViewById<View>(R.id.tv_member_open)
        open.performClick() // the agreement is not ticked yet
        assertEquals(centre.getString(R.string.agree_member_service_first), ShadowToast.getTextOfLatestToast())
        centre.findViewById<View>(R.id.iv_member_agreement).performClick()
        fun pay() {
            Thread.sleep(650) // repeats within 600 ms are ignored
            open.performClick()
            settle()
        }
        val date = centre.findViewById<TextView>(R.id.tv_member_date)
        pay()
        waitFor { ShadowToast.getTextOfLatestToast() == "pay fail:cancelled" }
        assertEquals(centre.getString(R.string.vip_open_hint), date.text.toString()) // unpaid stays a non-member
        PayHelper.nextResultPaid = true
        pay()
        waitFor { ShadowToast.getTextOfLatestToast() == centre.getString(R.string.pay_success) }
        // the backend applied the paid order: a month's membership from today
        val until = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(System.currentTimeMillis() + 30L * 86_400_000))
        waitFor { date.text.toString() == "VIP member:${until}expires" }

        // the screen made again (a rotation) shows the rights pages again, at the same page
        val state = android.os.Bundle()
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(centre, state)
        val again = Robolectric.buildActivity(centre.javaClass, centre.intent).setup(state).get()
        settle()
        val restored = again.supportFragmentManager.findFragmentByTag("memberRights")!!.requireView() as ViewPager
        assertEquals(pages.adapter!!.count, restored.adapter!!.count)
        assertEquals(2, restored.currentItem)
    }

    @Test
    fun memberHeadersAndTheMeTabsCardReadInLightAndDark() {
        startApp()
        for (night in listOf(false, true)) {
            if (night) {
                UserManager.getInstance().logout()
                RuntimeEnvironment.setQualifiers("+night")
            }
            val mine = tab("/user/main")
            // logged out, the Me tab's card asks to become a member
            val card = mine.requireView().findViewById<View>(R.id.ll_mine_member)
            assertReads(mine.requireView().findViewById(R.id.tv_mine_member_name), card.background)
            mine.requireView().findViewById<TextView>(R.id.tv_mine_member_date).let { assertReads(it, it.background) }
            val centre = memberCentre(mine)
            for (type in listOf(0, 2)) { // Monthly (a VIP card) and Yearly
                rows(centre.findViewById(R.id.rv_member_vip_type))[type].performClick()
                val header = centre.findViewById<View>(R.id.iv_member_top_bg).background
                assertReads(centre.findViewById(R.id.tv_member_name), header)
                assertReads(centre.findViewById(R.id.tv_member_date), header)
                assertReads(centre.findViewById(R.id.tv_member_vip_stats), centre.findViewById<ImageView>(R.id.iv_member_top_bg_card).drawable)
            }
        }
    }

    /** At least 4.5:1 between the text and the placeholder colour behind it. */
    private fun assertReads(text: TextView, behind: Drawable) {
        val contrast = ColorUtils.calculateContrast(text.currentTextColor, (behind as GradientDrawable).color!!.defaultColor)
        assertTrue("${text.text}: $contrast", contrast >= 4.5)
    }
}
