/*
 * Gives every RecyclerView item the same margin, horizontal space on left and right, vertical
 * space on top and bottom.
 */
package com.pellario.lib.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView间距
 */
class SpaceItemDecoration(private val horizontalSpace: Int,
                          private val verticalSpace: Int) : RecyclerView.ItemDecoration() {

    constructor(space: Int) : this(space, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Neighbouring items each add their own offset, so a space of 8 leaves 16 between items
        // but 8 at the list edges.
        outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace)
    }
}
