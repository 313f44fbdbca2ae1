/*
 * Binds one plan row per item. The plan's content supplies the title, the play type with the
 * creation time, the view count, the price and the refund flag. The match supplies the tournament
 * and team line, the kick-off time and a tappable panel that opens the match detail route. Each of
 * the two sections is filled only when its part of the item is non-null. The status label depends
 * on the isFromSpecial flag passed at construction.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.crypto.DateUtils
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.utils.UtilsPlan
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.rx.ext.click
import androidx.core.view.updatePaddingRelative
import com.pellario.lib.toolkit.utils.SpanUtils

import java.util.ArrayList

class AD_Plane(list: ArrayList<PlanListData>, val isFromSpecial: Boolean = false) :
    BaseQuickAdapter<PlanListData, BaseViewHolder>(R.layout.item_plane, list) {

    /**
     * These pixel sizes are computed lazily from mContext on first use, so each conversion runs at
     * most once per adapter.
     */
    private val dp_3 by lazy { mContext.dpToPx(3f).toInt() }
    private val dp_4 by lazy { mContext.dpToPx(4f).toInt() }
    private val dp_8 by lazy { mContext.dpToPx(8f).toInt() }
    private val dp_20 by lazy { mContext.dpToPx(20f).toInt() }

    override fun convert(helper: BaseViewHolder, data: PlanListData?) {

        data?.content?.run {

            helper.setText(R.id.tv_plane_content, this.title)
            // The padding is set on every bind, since rows are recycled. The start side mirrors to
            // the right in right-to-left layouts.
            helper.getView<View>(R.id.tv_plane_content).updatePaddingRelative(start = dp_8)

            // created_at holds seconds and is scaled to milliseconds, so 1,700,000,000 becomes
            // 1,700,000,000,000. A null time falls back to 0.
            val createdTime = DateUtils.formatDateTime(
                (this.created_at ?: 0L) * 1000,
                mContext
            )
            helper.setText(R.id.tv_plane_type_time, this.play_type.toString() + " " + createdTime)

            helper.getView<TextView>(R.id.tv_plan_see_num).apply {
                // The elvis operator binds tighter than >, so a null count counts as 0 and the
                // label is set to GONE.
                if (this@run.total_views ?: 0 > 0) {
                    this.visibility = View.VISIBLE
                    // The count is wrapped in # marks; SpanUtils.highlight drops the marks and
                    // colours the count colorPrimary.
                    val condition =
                        "#" + (this@run.total_views.toString()) + "#人查看"

                    this.text = SpanUtils.highlight(condition) {
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                } else {
                    this.visibility = View.GONE
                }
            }

            // Only a price of exactly 0 shows the free text; any other value is printed as it is.
            helper.getView<TextView>(R.id.tv_plane_price).text = if (this@run.price == 0) {
                "免费"
            } else {
                this@run.price.toString()
            }

            // setVisible makes the gold icon INVISIBLE rather than GONE for a zero or null price,
            // so the icon's space in the layout is kept.
            helper.setVisible(R.id.iv_plane_price_gold, this@run.price ?: 0 != 0)

            helper.setVisible(R.id.tv_plane_refund, this@run.refund_if_miss ?: false)

        }

        data?.match?.run {

            helper.setText(
                R.id.tv_plane_match_title,
                this.tournament?.name + " | " + this.home?.name + "  VS  " + this.away?.name
            )

            helper.setText(
                R.id.tv_plane_match_time,
                DateUtils.formatDateTime(
                    (this@run.match_time ?: 0L) * 1000,
                    mContext
                )

            )

            helper.getView<View>(R.id.view_plane_match_bg).apply {

                this.background = GradientDrawable().buildCornerDp(4f)
                    .buildSolid(ContextCompat.getColor(mContext, R.color.activityBackgroundGray))

                // The listener captures this match and the current data item, and each rebind
                // replaces it. A missing game_id is sent as 0.
                click {
                    RouteFactory.buildPostcard("/match/detail")
                        .withString("match_id", this@run.id)
                        .withInt("gameId", data?.content?.game_id ?: 0)
                        .navigation()
                }
            }

        }

        // In the special list, UtilsPlan sets the status label from the content. Elsewhere,
        // setGone with false removes the label from the layout.
        if (isFromSpecial) {
            helper.getView<TextView>(R.id.tv_plane_status).apply {
                UtilsPlan.setStatus(this, data?.content)
            }
        } else {
            helper.setGone(R.id.tv_plane_status, false)
        }

    }
}
