/*
 * Shows two pages in a pager with a matching row of custom text tabs, and keeps the selected tab
 * and the visible page in step in both directions. The fragment list is filled in initView before
 * the lazily built adapter is first read. The tab and pager callbacks then route each change
 * through setTabUI, which recolours the tab text.
 */
package com.seltetix.score.main.biz.match.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.base.MappingPagerAdapter
import com.seltetix.score.res.R
import com.pellario.lib.common.base.vm.FragmentMapping
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.onPageSelected
import com.pellario.lib.rx.ext.onTabSelectedChanged
import kotlinx.android.synthetic.main.ac_my_subscribe.*

@Route(extras = 1, path = "/match/member/subscribe")
class AC_MySubscribe:MultipleLanActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.ac_my_subscribe
    }

    // Tab labels by position; entry i labels the fragment added i-th to fragments, so the two
    // orders must stay aligned.
    private val tabs = arrayOf(
        "方案",
        "专家"
    )

    private val fragments = ArrayList<FragmentMapping>()
    // Built on first access in initView, after both fragments are added; it takes the same list
    // object, not a snapshot.
    val pageAdapter: MappingPagerAdapter by lazy {
        MappingPagerAdapter(supportFragmentManager, fragments)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val tabLine = tab_my_subscribe
        tabLine.isTabIndicatorFullWidth = true
        tab_my_subscribe.setSelectedTabIndicatorGravity(Gravity.LEFT)

        //设置选中下划线
        tab_my_subscribe.setSelectedTabIndicator(
            GradientDrawable().buildSolid(
                ContextCompat.getColor(
                    this@AC_MySubscribe,
                    R.color.colorPrimary
                )
            ).buildCornerDp(2f)
        )

        // Order matters: index 0 is the page for the first tab and index 1 for the second.
        fragments.add(FragmentMapping(FG_SubscribePlane(), ""))
        fragments.add(FragmentMapping(FG_SubscribeSpecial(), ""))


        for ((index, text) in tabs.withIndex()) {
            val tabLine = tab_my_subscribe
            val tab = tab_my_subscribe.newTab()
            val tb = TextView(this)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, //宽度
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            tb.layoutParams = layoutParams
            tb.gravity = Gravity.CENTER
            tb.textSize = 12f

            tb.text = text
            // The tab selection listener is only attached after this loop, so the first tab's
            // selected look is set here by hand rather than through a callback.
            setTabUI(index == 0, tb)

            tab.customView = tb
            tabLine.addTab(tab)
        }

        vp_my_subscribe.adapter = pageAdapter
        // Swiping to page n selects tab n, which fires the tab listener below; that listener sets
        // currentItem back to the page already shown.
        vp_my_subscribe.onPageSelected {
            tab_my_subscribe.getTabAt(it)?.select()
        }
        // A null tab falls back to page 0; a null or non-TextView custom view is skipped by
        // setTabUI.
        tab_my_subscribe.onTabSelectedChanged(selected = {
            vp_my_subscribe.currentItem = it?.position ?: 0
            setTabUI(true, it?.customView as? TextView)
        }, unSelected = {
            setTabUI(false, it?.customView as? TextView)
        })

        vp_my_subscribe.offscreenPageLimit = 0
    }

    // Selected text is white, drawn over the primary-coloured indicator; unselected text is
    // primary-coloured.
    fun setTabUI(selected: Boolean, tb: TextView?) {
        tb?.let {
            if (selected) {
                tb.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textColorWhite
                    )
                )
            } else {
                tb.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                // Only the unselected branch sets a background, a 1dp primary outline; the
                // selected branch leaves the background unchanged.
                tb.background = GradientDrawable()
                    .buildStrokeDp(
                        1f,
                        ContextCompat.getColor(
                            this,
                            R.color.colorPrimary
                        )
                    )
            }
        }
    }

}
