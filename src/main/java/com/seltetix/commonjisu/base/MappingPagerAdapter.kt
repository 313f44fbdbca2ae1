/*
 * Feeds a caller-owned list of fragment mappings into a ViewPager. The list is shared rather than
 * copied, so changes to it take effect after notifyDataSetChanged.
 */
package com.seltetix.commonjisu.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.pellario.lib.common.base.vm.FragmentMapping

class MappingPagerAdapter(fm: FragmentManager, private val fragmentList: MutableList<FragmentMapping>) : FragmentStatePagerAdapter(fm) {
  override fun getCount(): Int = fragmentList.size
  override fun getItem(position: Int): Fragment = fragmentList[position].fragment
  override fun getPageTitle(position: Int): CharSequence? = fragmentList[position].title
  /**
   * Returning POSITION_NONE makes the pager recreate every page on each data change, so removed or
   * reordered fragments are shown correctly.
   */
  override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
