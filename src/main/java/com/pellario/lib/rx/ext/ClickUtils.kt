/*
 * Extension helpers for Android views. The click debounce keeps the last click time and the
 * allowed interval for each view in view tags: click writes the interval on every tap, and
 * clickEnable compares against the stored time and then records the new one. The file also offers
 * keyboard show and hide through InputMethodManager, dp and px conversions, text colours from
 * resource ids, page and tab selection listeners, and margin, padding and size shortcuts. The
 * margin and size helpers cast layoutParams to MarginLayoutParams, so the view must already hold
 * params of that type.
 */
package com.pellario.lib.rx.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * view点击防抖相关
 * view.click { } 默认防抖600ms
 */

// 通过viewTag存储
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    set(value) {
        // The value is stored as a boxed Long. The getter returns 0 when the tag is unset, so the
        // first click passes, because the current time minus 0 exceeds any normal delay.
        setTag(1123460103, value)
    }

// 防抖间隔，单位毫秒，未设置时为-1即不限制
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
    set(value) {
        // When the tag is unset the getter returns -1, so any non-negative gap between clicks
        // passes the check.
        setTag(1123461123, value)
    }

private fun <T : View> T.clickEnable(): Boolean {
    var clickable = false
    val currentClickTime = System.currentTimeMillis()
    // 是否大于最短的间隔时间，大于才能点击
    if (currentClickTime - this.triggerLastTime >= this.triggerDelay) {
        clickable = true
    }
    // The time is saved even when the click is rejected, so taps spaced closer than the delay keep
    // being refused. With 600 ms, taps at 1000, 1400 and 1900 let only the first through, since
    // 1900 minus 1400 is 500.
    this.triggerLastTime = currentClickTime
    return clickable
}

/**
 * Focus is cleared first, then the input bound to this view's window token is hidden, and the
 * manager's result is returned.
 */
fun View.hideKeyboard(): Boolean {
    clearFocus()
    val inputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showKeyboard(): Boolean {
    requestFocus()
    val inputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 1 is InputMethodManager.SHOW_IMPLICIT; requestFocus runs first so the view can receive
    // input.
    return inputMethodManager.showSoftInput(this, 1)
}

/**
 * dp转换px
 * @param dpValue dp值
 * @return px
 */
fun Context.dp2px(dpValue: Float): Float {
    val density = this.resources.displayMetrics.density
    // The 0.5 is added but the value stays a Float, so 10 dp at density 2 gives 20.5f rather than
    // a rounded whole number.
    return dpValue * density + 0.5f
}

/**
 * px转换dp
 *
 * @param pxValue 像素
 * @return dp
 */
fun Context.px2dip(pxValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5 before toInt rounds half up for positive input: 25 px at density 2 gives 12.5 +
    // 0.5, which is 13.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * 点击防抖，在delayTime时间内只响应一次点击
 * @param delayTime 延时时间，默认600ms
 * @param block 方法内容
 */
fun <T : View> T.click(delayTime: Long = 600, block: (T) -> Unit) {
    this.apply {
        this.setOnClickListener {
            // 储存防抖间隔
            this.triggerDelay = delayTime
            // 判断是否可以点击
            if (this.clickEnable()) {
                // 逻辑代码
                @Suppress("UNCHECKED_CAST")
                block(it as T)
            }
        }
    }
}

/**
 * 设置TextView 字体颜色
 * @param color R.color
 */
fun <T : TextView> T.textColor(color: Int) {
    // color is a colour resource id resolved through the view's context, not a packed ARGB value.
    this.setTextColor(ContextCompat.getColor(context, color))
}

/**
 * 设置EditText hint color
 * @param color R.color
 */
fun <T : TextView> T.hintColor(color: Int) {
    this.setHintTextColor(ContextCompat.getColor(context, color))
}

/**
 * Only page selection is forwarded. Each call adds a further listener instead of replacing an
 * earlier one.
 */
inline fun ViewPager.onPageChanged(crossinline pageSelect: (position: Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            pageSelect(position)
        }
    })
}

/**
 * Reselection is ignored. tabUnSelect is noinline because it is nullable and captured by the
 * listener object.
 */
inline fun TabLayout.onTabChanged(
    crossinline tabSelect: (tab: TabLayout.Tab?) -> Unit,
    noinline tabUnSelect: ((tab: TabLayout.Tab?) -> Unit)? = null
) {
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tabUnSelect?.invoke(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tabSelect(tab)
        }
    })
}

inline var View.marginBottomExt: Int
    @Px get() {
        // Both the getter and setter throw if layoutParams is not a MarginLayoutParams. The setter
        // only mutates the existing params object.
        return (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    }
    set(@Px value) {
        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = value
    }

inline var View.marginTopExt: Int
    @Px get() {
        return (layoutParams as ViewGroup.MarginLayoutParams).topMargin
    }
    set(@Px value) {
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = value
    }

inline var View.marginStartExt: Int
    @Px get() {
        return (layoutParams as ViewGroup.MarginLayoutParams).marginStart
    }
    set(@Px value) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(value)
    }

inline var View.marginEndExt: Int
    @Px get() {
        return (layoutParams as ViewGroup.MarginLayoutParams).marginEnd
    }
    set(@Px value) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMarginEnd(value)
    }

fun View.setMargins(@Px start: Int, @Px top: Int, @Px end: Int, @Px bottom: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(start, top, end, bottom)
}

/**
 * Each padding setter rewrites all four sides, keeping the other three at their current values.
 */
inline var View.paddingStartExt: Int
    get() {
        return this.paddingStart
    }
    set(value) {
        this.setPadding(value, paddingTop, paddingEnd, paddingBottom)
    }

inline var View.paddingEndExt: Int
    get() {
        return this.paddingEnd
    }
    set(value) {
        this.setPadding(paddingStart, paddingTop, value, paddingBottom)
    }

inline var View.paddingTopExt: Int
    get() {
        return this.paddingTop
    }
    set(value) {
        this.setPadding(paddingStart, value, paddingEnd, paddingBottom)
    }

inline var View.paddingBottomExt: Int
    get() {
        return this.paddingBottom
    }
    set(value) {
        this.setPadding(paddingStart, paddingTop, paddingEnd, value)
    }

fun View.heightExt(height: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.height = height
    // Assigning layoutParams back makes the view request a new layout, so the new height takes
    // effect.
    layoutParams = lp
}

fun View.widthExt(width: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.width = width
    // This works the same way as heightExt, but for the width.
    layoutParams = lp
}
