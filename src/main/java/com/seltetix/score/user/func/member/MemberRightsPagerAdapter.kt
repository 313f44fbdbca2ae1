/*
 * Supplies ViewPager pages, one per MemberRights entry, each inflated fresh from
 * item_dialog_member_rights. instantiateItem adds the page view to the container and returns that
 * same view as the page key, which isViewFromObject compares against and destroyItem removes.
 */
package com.seltetix.score.user.func.member

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.seltetix.commonjisu.extensions.loadDefault
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberRights
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid

class MemberRightsPagerAdapter (memberRightsList: List<MemberRights>, private val context : Context): PagerAdapter() {


    private var memberRights= memberRightsList

    /**
     * Only swaps the list; nothing is notified here, so the caller has to notify the pager before
     * the new count and pages show.
     */
    fun setMemberRights(bannerList: List<MemberRights>)
    {
        memberRights = bannerList
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = memberRights.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_dialog_member_rights,container,false)
        val rights: MemberRights = memberRights[position]
        // The coming badge shows only when coming equals 1; any other value hides it and frees its
        // space.
        view.findViewById<View>(R.id.iv_dialog_rights_coming).also { it.visibility =if (rights.coming == 1) View.VISIBLE else View.GONE}//即将开启
        // Each logo gets a white circular background behind the loaded image.
        view.findViewById<ImageView>(R.id.iv_dialog_rights_logo).also { it.loadDefault(rights.logo) ;it.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(context,R.color.textColorWhite))}
        view.findViewById<TextView>(R.id.tv_dialog_rights_title).also { it.text = rights.name}
        view.findViewById<TextView>(R.id.tv_dialog_rights_info).also { it.text = rights.desc}
        container.addView(view)
        return view

    }
}
