package com.pellario.lib.toolkit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A part of a row that opens and closes: collapsed (gone) at first, [toggle] opens or closes it.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isExpanded: Boolean = false
        private set

    init {
        visibility = GONE
    }

    fun toggle() {
        isExpanded = !isExpanded
        visibility = if (isExpanded) VISIBLE else GONE
    }
}
