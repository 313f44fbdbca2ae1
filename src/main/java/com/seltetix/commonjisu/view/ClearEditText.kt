/*
 * Shows the end drawable from the layout only while the field holds text, and clears the text when
 * a touch is released over it. The drawable is captured once at construction, and a text watcher
 * puts it back or takes it off the end slot after every edit. The touch handler reads the current
 * end slot, so the tap area exists only while the icon is shown.
 */
package com.seltetix.commonjisu.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input field whose end drawable (set in the layout), shown while there is text, clears it.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Read before the first updateClearIcon call, which would empty the slot for a field that
     * starts blank. Index 2 of the relative array is the end slot. With no end drawable in the
     * layout this is null and no clear icon ever shows.
     */
    private val clearDrawable = compoundDrawablesRelative[2]

    init {
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
    }

    private fun updateClearIcon() {
        val d = compoundDrawablesRelative
        // Start, top and bottom drawables are passed back unchanged, so only the end slot is
        // swapped.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            d[0], d[1], if (text.isNullOrEmpty()) null else clearDrawable, d[3]
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // Example: width 600, paddingEnd 20 and an icon 40 wide give a hit area of x >= 540.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.intrinsicWidth
        ) {
            // The empty text fires afterTextChanged, which takes the icon off again; returning
            // true keeps the field from also handling this release.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
