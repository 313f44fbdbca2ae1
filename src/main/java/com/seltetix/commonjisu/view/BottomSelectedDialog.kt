/*
 * Shows a bottom-anchored dialog with a title and a list of SelectedItem rows. Tapping a row makes
 * it the only selected one, calls the caller's callback only when the selection changed, and then
 * closes the dialog. The constructor adds the given items to a private list, and the lazily built
 * adapter reads and mutates that same list, so the two always share one data set.
 */
package com.seltetix.commonjisu.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.base.DialogChooseAdapter
import com.seltetix.commonjisu.model.SelectedItem
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.setDialogFromBottom

private typealias Callback = (SelectedItem) -> Unit

/**
 * Description: 选择对话框
 */
class BottomSelectedDialog(
    context: Context,
    title: String = "",
    data: ArrayList<SelectedItem>? = ArrayList(),
    chooseAction: Callback
) : Dialog(context, R.style.FromBottomDialogStyle) {

    /**
     * Holds the same SelectedItem objects the caller passed in, so the selected flags written here
     * also change the caller's objects.
     */
    private val list: ArrayList<SelectedItem> = arrayListOf()

    /**
     * Built on first access in init, when it is assigned to the RecyclerView; this relies on list
     * being declared, and so initialized, before it.
     */
    private val chooseAdapter: DialogChooseAdapter by lazy {
        DialogChooseAdapter(list).apply {
            setOnItemClickListener{_, _, position ->
                // The callback fires only if the tapped item was not already selected. A tap on
                // the current item just updates selection and dismisses.
                val changed = !list[position].selected
                // Enforces single selection: tapping position 2 of 4 sets item 2 true and the
                // other three false.
                for ((index, item) in list.withIndex()) {
                    item.selected = index == position
                }
                if (changed) {
                    chooseAction(list[position])
                }
                // Refreshes every row because up to two rows change, the old selection and the new
                // one.
                notifyDataSetChanged()
                dismiss()
            }

        }
    }

    init {
        setDialogFromBottom(this)
        val root =
            LayoutInflater.from(context).inflate(R.layout.dialog_select_from_bottom, null, false)
        root.findViewById<RecyclerView>(R.id.rcv_dialog_bottom).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chooseAdapter
            // The list draws its own white background with 4dp corners and a 0.5dp gray stroke.
            background = GradientDrawable()
                .buildCornerDp(radius = 4f)
                .buildSolid(color = ContextCompat.getColor(context, R.color.contentBackgroundWhite))
                .buildStrokeDp(
                    width = 0.5f,
                    color = ContextCompat.getColor(context, R.color.divideLineGray)
                )
        }
        root.findViewById<TextView>(R.id.tv_dialog_title).let {
            it.text = title
        }
        //添加条目
        data?.let {
            // A null data argument leaves the list empty, so only the title is shown.
            list.addAll(data)
            chooseAdapter.notifyDataSetChanged()
        }

        // The content is set only after the list and title are filled, so the first layout already
        // shows the items.
        setContentView(root)
    }

    fun setData() {
    }
}
