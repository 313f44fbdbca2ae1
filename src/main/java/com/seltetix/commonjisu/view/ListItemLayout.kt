/*
 * Inflates a fixed row layout into itself and reads the label, the content and three show flags
 * from the ListItemLayout styleable. The flags decide once, at construction, which of the button,
 * switch and radio views are visible. Only the label and content text views are kept as fields,
 * and every setter and the getter work on those two.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.seltetix.commonjisu.R

/**
 * A settings row: a label, a value on the right and, when lil_showButton is set, a button
 * (btn_list_item_button) in place of the value; lil_showSwitch adds a switch
 * (switch_button_list_item), lil_showRadio a radio button (rbtn_list_item).
 */
class ListItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val labelView: TextView
    private val contentView: TextView

    init {
        // attachToRoot is true, so the row's views become children of this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_list_item, this, true)
        labelView = findViewById(R.id.tv_list_item_label)
        contentView = findViewById(R.id.tv_list_item_content)
        // An attribute left out of the layout gives null text or a false flag.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ListItemLayout)
        labelView.text = a.getString(R.styleable.ListItemLayout_lil_label)
        contentView.text = a.getString(R.styleable.ListItemLayout_lil_content)
        val showButton = a.getBoolean(R.styleable.ListItemLayout_lil_showButton, false)
        val showSwitch = a.getBoolean(R.styleable.ListItemLayout_lil_showSwitch, false)
        val showRadio = a.getBoolean(R.styleable.ListItemLayout_lil_showRadio, false)
        // Recycled after the last read, because the TypedArray must not be used once recycled.
        a.recycle()
        findViewById<Button>(R.id.btn_list_item_button).visibility = if (showButton) View.VISIBLE else View.GONE
        findViewById<View>(R.id.switch_button_list_item).visibility = if (showSwitch) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rbtn_list_item).visibility = if (showRadio) View.VISIBLE else View.GONE
        // Only showButton hides the value. A switch or radio is shown beside it, so showSwitch
        // alone leaves both the value and the switch visible.
        contentView.visibility = if (showButton) View.GONE else View.VISIBLE
    }

    fun setLabelText(text: CharSequence?) {
        labelView.text = text
    }

    fun setContentText(text: CharSequence?) {
        contentView.text = text
    }

    fun getContentText(): CharSequence = contentView.text

    fun setLabelTextColor(color: Int) {
        labelView.setTextColor(color)
    }

    fun setLabelDrawableStart(drawable: Drawable?) {
        // All four compound drawables of the label are replaced, so any top, end or bottom
        // drawable is removed.
        labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
