package com.seltetix.score.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView

/**
 * A label followed by the chosen entry of a list: a click on the label goes to the label listener,
 * a click on the entry opens the list; choosing a row shows it as the entry and goes to the item
 * listener with its position.
 */
class TextSelectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context)
    private val content = TextView(context)
    private val entries = ArrayList<String>()
    private var itemClickListener: AdapterView.OnItemClickListener? = null

    var labelText: String
        get() = label.text.toString()
        set(value) { label.text = value }

    var contextText: String
        get() = content.text.toString()
        set(value) { content.text = value }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(label)
        addView(content, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        content.gravity = Gravity.END
        content.setOnClickListener { showList() }
    }

    fun setData(data: List<String>) {
        entries.clear()
        entries.addAll(data)
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
    }

    fun setLabelClickListener(listener: View.OnClickListener) {
        label.setOnClickListener(listener)
    }

    private fun showList() {
        if (entries.isEmpty()) return
        val popup = ListPopupWindow(context)
        popup.anchorView = content
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, entries))
        popup.setOnItemClickListener { parent, view, position, id ->
            contextText = entries[position]
            popup.dismiss()
            itemClickListener?.onItemClick(parent, view, position, id)
        }
        popup.show()
    }
}
