/*
 * Styles TextViews in place: setFollowUI switches a follow button between two looks, and setStatus
 * turns one view into either a sale badge or a round result marker. The choice depends on the
 * plan's drew, on_sale and result fields and on the SHOWTYPE mode. Each call overwrites the text,
 * colours, background and size it touches, so the same view can be restyled again whenever its
 * data changes.
 */
package com.seltetix.score.main.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.score.main.biz.match.model.PlanContent
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.ClickUtils
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid

public object UtilsPlan {

    public fun setFollowUI(context: Context, tv : TextView, isFollow: Boolean) {
        if(isFollow) {
            tv.background = GradientDrawable().buildCornerDp(12f).buildSolid(ContextCompat.getColor(context, R.color.activityBackgroundGray))
            tv.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary))
            tv.text = "已关注"
            // Clearing the start icon matters when the same view was earlier styled as not
            // followed, which sets icon_add.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,0 ,0)
        }else {
            tv.background = GradientDrawable().buildCornerDp(12f).buildSolid(ContextCompat.getColor(context, R.color.colorPrimary))
            tv.setTextColor(ContextCompat.getColor(context, R.color.textColorWhite))
            tv.text = "关注"
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_add, 0,0 ,0)
        }
    }

    /**
     * Modes for setStatus: HIDE hides the view, NORMAL shows the sale state until the plan is
     * drawn, and RESULT goes straight to the result marker.
     */
    const val SHOWTYPE_HIDE = -1
    const val SHOWTYPE_NORMAL = 0
    const val SHOWTYPE_RESULT = 1

    public fun setStatus(tv: TextView, content: PlanContent?, showStatusType : Int = SHOWTYPE_NORMAL) {
        // Pixel sizes converted from dp: 3dp vertical and 4dp horizontal padding for the badge,
        // and 20dp for the circle's width and height.
        val ll = ClickUtils.dpToPx(tv.context, 3f).toInt()
        val ids = ClickUtils.dpToPx(tv.context, 4f).toInt()
        val rdp = ClickUtils.dpToPx(tv.context, 20f).toInt()
        // The view is made visible first so that a view hidden by an earlier call shows again,
        // unless this call hides it.
        tv.visibility = View.VISIBLE
        if(showStatusType == SHOWTYPE_HIDE) {
            tv.visibility = View.GONE
        }else if(content?.drew != true && showStatusType == SHOWTYPE_NORMAL){
            if(content?.on_sale == true) {
                tv.text = "在售"
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.textColorWhite))
                tv.background = GradientDrawable().buildCornerDp(2f).buildSolid(ContextCompat.getColor(tv.context, R.color.colorPrimary))
                tv.setPadding(ids, ll, ids, ll)
                // Wrap-content sizing undoes the fixed 20dp square that an earlier result call may
                // have set on this view.
                ClickUtils.setViewWidth(tv,ViewGroup.LayoutParams.WRAP_CONTENT)
                ClickUtils.setViewHeight(tv,ViewGroup.LayoutParams.WRAP_CONTENT)
            }else {
                tv.text = "停售"
                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.textColorSecondary))
                tv.background = GradientDrawable().buildCornerDp(2f).buildSolid(ContextCompat.getColor(tv.context, R.color.divideLineGray))
                tv.setPadding(ids, ll, ids, ll)
                ClickUtils.setViewWidth(tv,ViewGroup.LayoutParams.WRAP_CONTENT)
                ClickUtils.setViewHeight(tv,ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }else {
            // This branch is reached when the plan is drawn or in RESULT mode. Results 1 and 2 get
            // coloured 20dp circles, and any other value, including a null content, hides the
            // view.
            when(content?.result) {
                1 -> {
                    tv.text = "红"
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.textColorWhite))
                    tv.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(tv.context, R.color.colorAccent))
                    ClickUtils.setViewWidth(tv,rdp)
                    ClickUtils.setViewHeight(tv,rdp)
                }
                2 -> {
                    tv.text = "黑"
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.textColorWhite))
                    tv.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(tv.context, R.color.always_111111))
                    ClickUtils.setViewWidth(tv,rdp)
                    ClickUtils.setViewHeight(tv,rdp)
                }
                else -> {
                    tv.visibility = View.GONE
                }
            }
        }

    }

}
