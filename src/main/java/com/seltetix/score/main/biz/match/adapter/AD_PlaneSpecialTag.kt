/*
 * Renders each special tag as a label in the tag's colour, with a thin rounded border in a
 * translucent form of that colour. A default blue is used when the tag has no colour.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.PlanSpecialTags
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildStrokeDp

class AD_PlaneSpecialTag(list: List<PlanSpecialTags>) :
    BaseQuickAdapter<PlanSpecialTags, BaseViewHolder>(R.layout.item_plane_header_special_tag, list) {

    override fun convert(helper: BaseViewHolder, tags: PlanSpecialTags?) {

        tags?.run {

            helper.getView<TextView>(R.id.tv_plane_speaicl_tag).apply {

                this.text = label

                // A null or empty colour falls back to the fixed default.
                val colorStr = if (this@run.color.isNullOrEmpty()) {
                    "#4981F2"
                } else {
                    this@run.color
                }

                // Color.parseColor needs a leading #, so a bare hex value such as 4981F2 gets one
                // first.
                val colorInt = if (colorStr.startsWith("#")) {
                    Color.parseColor(colorStr)
                } else {
                    Color.parseColor("#$colorStr")
                }

                this.setTextColor(colorInt)

                // The border inserts 66 as an alpha byte after the #, so #4981F2 becomes
                // #664981F2. That is about 40% opaque, since 0x66 is 102 of 255. It is drawn 0.5dp
                // wide with 2dp corners.
                this.background = GradientDrawable().buildCornerDp(2f)
                    .buildStrokeDp(
                        0.5f,
                        if (colorStr.startsWith("#"))
                            Color.parseColor(StringBuilder(colorStr).insert(1, "66").toString())
                        else Color.parseColor("#66$colorStr")
                    )

            }


        }

    }
}
