/*
 * Binds a mixed list for a match's VIP info view: team header rows, good/bad section pills and
 * bulleted text rows, each with its own layout chosen by item type. Each MatchVipInfoMultiItem
 * carries an itemType and a data payload. convert switches on the type, checks the payload class,
 * and then styles views from the payload's side, isLast and needShowBottom fields. Side values are
 * compared against the shared LIST_TYPE_GOOD and LIST_TYPE_BAD constants, which ties the pill
 * colors to the bullet dot colors.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.load
import com.seltetix.score.main.biz.match.model.MatchVipInfoContent
import com.seltetix.score.main.biz.match.model.MatchVipInfoTeam
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.ClickUtils
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid

class MatchVipInfoAdapter(list: ArrayList<MatchVipInfoMultiItem>) :
    BaseMultiItemQuickAdapter<MatchVipInfoMultiItem, BaseViewHolder>(list) {
    /**
     * Maps types 1, 2 and 3 to their row layouts; convert handles exactly these three types.
     */
    init {
        addItemType(TYPE_VIP_INFO_TITLE, R.layout.item_match_vip_info_title)
        addItemType(TYPE_VIP_INFO_SUB_TITLE, R.layout.item_match_vip_info_sub_title)
        addItemType(TYPE_VIP_INFO_CONTENT, R.layout.item_match_vip_info_content)
    }

    /**
     * A null item, or a type other than the three registered ones, falls through the when and
     * binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: MatchVipInfoMultiItem?) {
        val data = item?.data
        when (item?.itemType) {
            TYPE_VIP_INFO_TITLE -> {
                // A payload of the wrong class returns before any view is touched.
                if (data !is MatchVipInfoTeam) return
                val teamData = data as? MatchVipInfoTeam
                // The logo is shown only when the team id is non-empty; with this library's
                // setGone, false hides the view and true shows it.
                if(teamData?.id.isNullOrEmpty()){
                    helper.setGone(R.id.iv_match_vip_info_logo, false)
                }else{
                    helper.setGone(R.id.iv_match_vip_info_logo, true)
                    val teamLogo = helper.getView<ImageView>(R.id.iv_match_vip_info_logo)
                    // The image is loaded from the logo field through the load extension, while
                    // the visibility decision above is made on id.
                    teamLogo.load(teamData?.logo)
                }

                helper.setText(R.id.tv_match_vip_info_name, teamData?.name)
            }
            TYPE_VIP_INFO_SUB_TITLE -> {
                if (data !is MatchVipInfoContent) return
                val contentData = data as? MatchVipInfoContent
                val title = helper.getView<TextView>(R.id.tv_match_vip_info_sub_title)
                // Only LIST_TYPE_GOOD gets the accent styling and the good label; LIST_TYPE_BAD,
                // LIST_TYPE_NEU and a null side all fall to the else branch and read as bad.
                when (contentData?.side) {
                    LIST_TYPE_GOOD -> {
                        // A new pill drawable with a 15dp corner is built on every bind, so each
                        // recycled row gets its own background instance.
                        title.background = GradientDrawable()
                            .buildSolid(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.colorAccentAlpha_10
                                )
                            )
                            .buildCornerDp(15f)
                        title.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorAccent
                            )
                        )
                        title.setText(R.string.jisunews_good)
                    }
                    else -> {
                        title.background = GradientDrawable()
                            .buildSolid(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.colorGreenDark_10
                                )
                            )
                            .buildCornerDp(15f)
                        title.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorGreenDark
                            )
                        )
                        title.setText(R.string.jisunews_bad)
                    }
                }
            }
            TYPE_VIP_INFO_CONTENT -> {
                if (data !is MatchVipInfoContent) return
                val dataContent = data as? MatchVipInfoContent
                // Unlike the sub title, the dot has three outcomes: side 1 gives accent, side 2
                // gives dark green, and anything else, including 3 or null, gives the primary
                // color.
                val colorDotRes = when (dataContent?.side) {
                    LIST_TYPE_GOOD -> R.color.colorAccent
                    LIST_TYPE_BAD -> R.color.colorGreenDark
                    else -> R.color.colorPrimary
                }
                val colorDot = ContextCompat.getColor(mContext, colorDotRes)
                val contentView = helper.getView<View>(R.id.view_match_vip_info_content)
                // The dot background is a solid circle filled with the color resolved above.
                contentView.background = GradientDrawable()
                    .buildCircle()
                    .buildSolid(
                        colorDot
                    )
                helper.setText(R.id.tv_match_vip_info_content, dataContent?.content)
                val textView = helper.getView<View>(R.id.tv_match_vip_info_content)
                // The last row of a section gets a 16dp gap instead of 6dp, and the pixel value
                // from dpToPx is truncated by toInt before setClickArea receives it.
                val topGap = if (dataContent?.isLast == true) {
                    ClickUtils.dpToPx(mContext, 16f)
                } else {
                    ClickUtils.dpToPx(mContext, 6f)
                }
                ClickUtils.setClickArea(textView, topGap.toInt())
                // The bottom view appears only when needShowBottom is exactly true; false or a
                // null payload hides it.
                helper.setGone(
                    R.id.view_match_vip_info_content_bottom,
                    dataContent?.needShowBottom == true
                )
            }
        }
    }
}
