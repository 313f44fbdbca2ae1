/*
 * Shrinks ViewPager pages vertically as they move off center, down to 80 percent height; width
 * scale is only reset at center.
 */
package com.seltetix.score.user.func.member

import android.view.View
import androidx.viewpager.widget.ViewPager

class ScalePageTransformer : ViewPager.PageTransformer{
    private val minScale  = 0.8f

    override fun transformPage(page: View, position: Float) {
        if (position == 0.0f) {
            page.scaleX = 1f//缩放值还原到1
            page.scaleY = 1f
        } else if (Math.abs(position) < 0.99 && Math.abs(position) > 0) {
            // At position 0.5 the height scale is 1 minus 0.5 times 0.2, giving 0.9.
            page.scaleY = 1f - Math.abs(position) * (1 - minScale)
        } else if (Math.abs(position) > 1) {
            page.scaleY = minScale
        }
    }
}
