/*
 * Shows a wrap-content popup listing SelectedItem rows that the caller fills through setData
 * before showing it. Tapping a row passes that item to the callback, makes it the only selected
 * row, refreshes the list and closes the popup. Taps on the content outside the rows, or outside
 * the popup, also close it. The lazily built adapter and setData share one private list, which is
 * filled by copying the caller's items into it.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.base.PopupwindowChooseAdapter
import com.seltetix.commonjisu.model.SelectedItem
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.debounceClick

private typealias SelectedItemClick = (SelectedItem) -> Unit

/**
 * Description:通用模式选择
 */
class ChooseItemPopupWindow(
    context: Context,
    chooseAction: SelectedItemClick
) : PopupWindow(context) {

    //条目列表
    private val list: ArrayList<SelectedItem> = arrayListOf()

    /**
     * First accessed in init, when it is assigned to the RecyclerView.
     */
    private val chooseAdapter: PopupwindowChooseAdapter by lazy {
        PopupwindowChooseAdapter(list).apply {
            // The callback runs on every tap, including a tap on the already-selected row, and
            // before the flags are updated, so the item's selected value still shows its state
            // from before the tap.
            setOnItemClickListener { _, _, position ->
                chooseAction.invoke(list[position])
                //更改状态
                for ((index, item) in list.withIndex()) {
                    item.selected = index == position
                }
                notifyDataSetChanged()
                dismiss()
            }
        }
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_item, null, false)
        // A transparent background, so only the list's own rounded background is visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A click on the root content area, rather than on a row, closes the popup.
        contentView.debounceClick {
            dismiss()
        }
        contentView.findViewById<RecyclerView>(R.id.rcv_popupwindow).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chooseAdapter
            background = GradientDrawable()
                .buildCornerDp(radius = 4f)
                .buildSolid(color = ContextCompat.getColor(context, R.color.contentBackgroundWhite))
                .buildStrokeDp(width = 0.5f, color = ContextCompat.getColor(context, R.color.divideLineGray))
        }
        // Together with isOutsideTouchable, a touch outside the popup dismisses it.
        isTouchable = true
        isOutsideTouchable = true
    }

    /**
     * Replaces all rows with the given items; the selected flags already set on those items are
     * shown as they are.
     */
    fun setData(list: ArrayList<SelectedItem>) {
        this.list.clear()
        this.list.addAll(list)
        chooseAdapter.notifyDataSetChanged()
    }
}
