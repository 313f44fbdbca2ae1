/*
 * Binds each DialogStringTitle to one row of a dialog list, setting its title, its colors by
 * selection state, a divider, rounded corners on the last row and an icon. The list given to the
 * constructor serves both as the adapter's data and as the reference for convert's last-row
 * checks, so the two must stay the same list.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid

import java.util.ArrayList

class MatchDialogAdapter(val list: ArrayList<DialogStringTitle>) :
    BaseQuickAdapter<DialogStringTitle, BaseViewHolder>(
        R.layout.item_dialog_textview,
        list
    ) {
    override fun convert(helper: BaseViewHolder, item: DialogStringTitle?) {
        helper.apply {
            val layoutPosition = layoutPosition
            // only the last row gets rounded bottom corners
            val radius = if (layoutPosition == list.lastIndex) 4f else 0f
            setText(R.id.tv_dialog_item, item?.title)
            // A selected row gets white text on the primary color; any other row gets primary text
            // on the white content background.
            setTextColor(
                R.id.tv_dialog_item,
                mContext.resources.getColor(if (item?.isSelected == true) R.color.textColorWhite else R.color.textColorPrimary)
            )
            // The divider shows on every row except the last: with 3 items lastIndex is 2, so rows
            // 0 and 1 show it and row 2 hides it.
            setGone(R.id.view_dialog_line, layoutPosition != list.lastIndex)
            (getView<TextView>(R.id.tv_dialog_item)).background = GradientDrawable().buildSolid(
                mContext.resources.getColor(if (item?.isSelected == true) R.color.colorPrimary else R.color.contentBackgroundWhite)
            ).buildCornerDp(0f, 0f, radius, radius)
            // A null item falls back to resource id 0, so the icon view gets no image.
            setImageResource(R.id.iv_dialog_icon, item?.iconRes ?: 0)
        }
    }

}
