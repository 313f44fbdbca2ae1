/*
 * Builds a tabbed screen by binding a TabLayout to a ViewPager. In initView the subclass's tab
 * models are stored first, then a FragmentPagerAdapter over them is attached to the pager, and
 * then the tab strip is linked to that pager. Each page's fragment is created by reflection from
 * its model's fragment class, and the model's title becomes the tab label.
 */
package com.pellario.lib.toolkit.base.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

abstract class BaseTabListFragment<T : TabModel> : LazyLoadFragment() {

    /**
     * This is assigned only in initView, and the adapter reads it for count, items and titles, so
     * no adapter call may come before initView.
     */
    protected lateinit var mTabModels: List<T>

    inner class TabListFragmentViewPaper(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mTabModels.size
        }

        override fun getItem(position: Int): Fragment {
            // If createFragment returns null, for example because the model has no fragment class,
            // this throws.
            return createFragment(mTabModels[position])!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTabModels[position].title
        }
    }

    override fun initView() {
        mTabModels = getTabModels()
        getViewPager().adapter = createPageAdapter()
        getTabLayout().setupWithViewPager(getViewPager())
    }

    protected open fun createPageAdapter(): PagerAdapter {
        return TabListFragmentViewPaper(childFragmentManager)
    }

    protected open fun createFragment(data: T): Fragment? {
        var fragment: Fragment? = null
        try {
            val c = data.fragmentClass
            // This uses the no-argument constructor. If that fails, the exception is caught and
            // printed, and the method returns null.
            fragment = c?.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            TAG
        }

        return fragment
    }

    protected abstract fun getTabLayout(): TabLayout

    protected abstract fun getTabModels(): List<T>

    protected abstract fun getViewPager(): ViewPager
}
