/*
 * Renders one plan item from a nullable PlanContent: its title, publish time, play type, view
 * count, status, price and refund marker. The isListInMatch flag switches between two forms. The
 * compact list form shows two title lines and the price and hides the time. The detail form shows
 * the full title and the time and hides the price views. A null item leaves every view as it was.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.seltetix.commonjisu.crypto.DateUtils
import com.seltetix.score.main.biz.match.model.PlanContent
import com.seltetix.score.main.utils.UtilsPlan
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.utils.SpanUtils
import kotlinx.android.synthetic.main.view_plane_content.view.*

class ViewPlaneContent @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    init {
        View.inflate(mContext, R.layout.view_plane_content, this)

    }
    fun setData(planeContent: PlanContent?,isListInMatch:Boolean=true):ViewPlaneContent{
        planeContent?.let {
            with(tv_plane_content){
                text=planeContent.title
                maxLines= if (isListInMatch) 2 else Int.MAX_VALUE
            }
            // created_at is taken as seconds and scaled to milliseconds for formatting, so 1
            // becomes 1000; null becomes 0.
            val time=(planeContent.created_at?:0L)*1000L
            val dateStr= DateUtils.formatDateTime(time,context)
            with(tv_plan_time){
                isVisible= !isListInMatch
                text="$dateStr 发布"
            }
            with(tv_plane_type_time){
               text=planeContent.play_type.toString()
            }
            with(tv_plan_see_num){
                // A null total_views counts as 0, so the label stays hidden unless there is at
                // least one view. The count is wrapped in # marks and passed to
                // SpanUtils.highlight with a primary-color span factory.
                if (planeContent.total_views?:0>0){
                    isVisible=true
                text=SpanUtils.highlight("#${planeContent.total_views}#人查看") { ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorPrimary)) }
                }else isVisible=false

            }
            // The mode argument is 1 in the list form and -1 in the detail form.
            UtilsPlan.setStatus(tv_plan_status,planeContent,if (isListInMatch) 1 else -1)
            with(tv_plane_price){
                isVisible= isListInMatch
                // Only a price of exactly 0 shows the free label in place of the number.
                if (planeContent.price==0 )  {
                text="免费"
                    setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
                }
                else {
                    text=planeContent.price.toString()
                    setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
                }
            }
            with(iv_plane_price_gold){
                // Elvis binds tighter than != here, so a null price counts as 0. The gold icon
                // shows only for a non-zero price in the list form.
                isVisible=planeContent.price?:0!=0 && isListInMatch
            }
            with(tv_plane_refund){
                // The refund marker shows only in the list form when refund_if_miss is true; null
                // counts as false.
                isVisible=planeContent.refund_if_miss?:false&& isListInMatch
            }

        }

        return this
    }
}
