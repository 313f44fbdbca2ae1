/*
 * A TextView that always reports itself focused, so marquee scrolling runs without the view
 * holding real focus.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defs: Int = 0,
) : TextView(context,attrs,defs) {
    /**
     * 必须有,amarquee才能跑起来
     * @see TextView.isFocused
     */
    override fun isFocused(): Boolean {
        return true
    }
}
