/*
 * A RelativeLayout that inflates R.layout.emptyview into itself. It offers setters for the message
 * text, icon, background and a network-error state. Each setter looks up its child view by id on
 * every call rather than caching it.
 */
package com.pellario.lib.toolkit.widget

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pellario.lib.toolkit.R

class EmptyView @JvmOverloads constructor(mContext: Context,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0)
    : RelativeLayout(mContext, attrs, defStyleAttr) {


    init {
        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById can find them.
        LayoutInflater.from(mContext).inflate(R.layout.emptyview, this, true)
    }


    fun setTextWithIcon(msg: String, iconId: Int) {
        val iconView = findViewById<TextView>(R.id.tv_empty)
        iconView.text = msg
        // An iconId of 0 skips the image and keeps whatever icon is already shown.
        if (iconId != 0) {
            val iconIv = findViewById<ImageView>(R.id.iv_empty)
            iconIv.setImageResource(iconId)
        }
    }



    fun showNetError(){
        // Assigning flags replaces all paint flags with underline alone. Anti-aliasing is
        // therefore switched back on in the next line; swapping the two lines would lose it.
        findViewById<TextView>(R.id.tv_net_error_retry).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_net_error_retry).paint.isAntiAlias = true
        findViewById<TextView>(R.id.tv_net_error_retry).visibility = View.VISIBLE
        // Overwrites any message set earlier with the fixed network-error text.
        findViewById<TextView>(R.id.tv_empty).text = "你的网络信号好像跑偏了~"
    }



    fun getTextView(): TextView {
        return findViewById(R.id.tv_empty)
    }

    /**
     * This is an overload taking a resource id, not View.setBackground(Drawable). It colours the
     * inner empty_view layout, not this view itself.
     */
    fun setBackground(res: Int) {
        val gone = findViewById<LinearLayout>(R.id.empty_view)
        gone.setBackgroundResource(res)
    }

    fun setIcon(iconId: Int) {
        val iconView = findViewById<ImageView>(R.id.iv_empty)
        iconView.setImageResource(iconId)
    }

    fun setIconVisible(visibility: Int) {
        val iconView = findViewById<ImageView>(R.id.iv_empty)
        iconView.visibility = visibility
    }

    fun setTextMsg(msg: String) {
        val textView = findViewById<TextView>(R.id.tv_empty)
        textView.text = msg
    }

    /**
     * Same as the String version, but keeps the spans of the SpannableString.
     */
    fun setTextWithIcon(msg: SpannableString, iconId: Int) {
        val iconView = findViewById<TextView>(R.id.tv_empty)
        iconView.text = msg
        if (iconId != 0) {
            val iconIv = findViewById<ImageView>(R.id.iv_empty)
            iconIv.setImageResource(iconId)
        }
    }
}
