/*
 * Binds each SelectedItem to a row of item_dialog_choose: convert, called by BaseQuickAdapter for
 * each bound row, writes the title and picks its colour from the selected flag.
 */
package com.seltetix.commonjisu.base

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.model.SelectedItem

/** The rows of ChooseItemPopupWindow: each choice's title, the chosen one in the primary colour. */
class PopupwindowChooseAdapter(data: List<SelectedItem>) :
    BaseQuickAdapter<SelectedItem, BaseViewHolder>(R.layout.item_dialog_choose, data) {

    override fun convert(helper: BaseViewHolder, item: SelectedItem?) {
        item ?: return
        helper.getView<TextView>(R.id.tv_dialog_choose_title).apply {
            text = item.title
            // Both branches set a colour, so a reused row never keeps the primary colour of an
            // item chosen earlier.
            setTextColor(ContextCompat.getColor(mContext, if (item.selected) R.color.colorPrimary else R.color.textColorDark))
        }
    }
}
