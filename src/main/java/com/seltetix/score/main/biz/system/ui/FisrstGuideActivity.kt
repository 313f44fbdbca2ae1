/*
 * Shows a full-screen guide as a pager with one fragment per background image. initView builds the
 * pages from four parallel resource arrays, and only the final page is flagged as the last one.
 */
package com.seltetix.score.main.biz.system.ui

import android.os.Bundle
import android.view.View
import com.seltetix.commonjisu.base.MappingPagerAdapter
import com.seltetix.score.res.R
import com.pellario.lib.common.base.vm.FragmentMapping
import com.pellario.lib.base.activity.BaseActivity
import com.pellario.lib.toolkit.utils.ActivityUtils
import kotlinx.android.synthetic.main.ac_first_guide.*

class FisrstGuideActivity : BaseActivity() {

    private val bgList = intArrayOf(R.drawable.guide_bg_1, R.drawable.guide_bg_2,
            R.drawable.guide_bg_3, R.drawable.guide_bg_4)
    private val iconList = intArrayOf(R.drawable.guide_icon_1, R.drawable.guide_icon_2,
            R.drawable.guide_icon_3, R.drawable.guide_icon_4)
    private val titleList = intArrayOf(R.string.guide_title_1, R.string.guide_title_2,
            R.string.guide_title_3, R.string.guide_title_4)
    // This array has three entries while the others have four, so the fourth page gets 0 as its
    // content through the fallback in initView.
    private val contentList = intArrayOf(R.string.guide_content_1, R.string.guide_content_2,
            R.string.guide_content_3)

    private val fragmentList = ArrayList<FragmentMapping>()

    override fun getContentLayoutId(): Int {
        return R.layout.ac_first_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar?.visibility = View.GONE
        ActivityUtils.setStatusBarMode(this, false)

        val adapter = MappingPagerAdapter(supportFragmentManager, fragmentList)

        // One page per background; missing icon/title/content entries fall back to 0
        fragmentList.clear()
        // With four backgrounds, index 3 yields the fourth icon, the fourth title, content 0 and a
        // last-page flag of true. Indexes 0 to 2 take every array's matching entry.
        bgList.forEachIndexed { index, i ->
            fragmentList.add(FragmentMapping(GuideFragment.instance(bgList[index],
                    if (index <= iconList.lastIndex) iconList[index] else 0,
                    if (index <= titleList.lastIndex) titleList[index] else 0,
                    if (index <= contentList.lastIndex) contentList[index] else 0,
                    index == bgList.lastIndex), ""))

        }

        vp_first_guide.adapter = adapter
        // The limit equals the page count, four here, so the pager keeps every guide page alive
        // instead of rebuilding pages while swiping.
        vp_first_guide.offscreenPageLimit = fragmentList.size

    }
}
