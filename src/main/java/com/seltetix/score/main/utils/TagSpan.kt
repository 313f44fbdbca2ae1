/*
 * Turns a text tag into an ImageSpan. It inflates the tag layout with no parent, styles its text,
 * draws the view into a bitmap and wraps that bitmap as the span's drawable. The helper measures
 * and lays out the view itself because a detached view is never laid out by a window.
 */
package com.seltetix.score.main.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.seltetix.score.res.R

object TagSpan {

    /**
     * UNSPECIFIED on both axes lets the tag take its natural content size. The returned bitmap is
     * the view's drawing cache, so its size follows that measurement.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        // 测量视图尺寸（根据实际需求调整 MeasureSpec）
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // 设置视图的布局大小
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建 Bitmap 并绘制视图
        view.buildDrawingCache()
        val bitmap: Bitmap = view.drawingCache
        return bitmap
    }
    fun TagSpan(context: Context,tag:String,@ColorRes textColor:Int = 0,background: Drawable? = null): ImageSpan{
        val site_tag =
            LayoutInflater.from(context).inflate(R.layout.tag, null)

        val site_span_tag =
            site_tag.findViewById<TextView>(R.id.tv_tag)
        val ll_site_tag = site_tag.findViewById<LinearLayout>(R.id.ll_tag)
        // A textColor of 0 means no colour resource was given, and white is applied further down
        // in that case. A non-null background replaces only the text view's background.
        if(textColor != 0) {
            site_span_tag.setTextColor(
                ContextCompat.getColor(
                    context,
                    textColor
                )
            )
        }
        if(background != null){
            site_span_tag.background = background
        }

        if(textColor == 0) site_span_tag.setTextColor(ContextCompat.getColor(context, R.color.textColorWhite))
        site_span_tag.text = tag


        val bitmap = convertViewToBitmap(site_tag)
        
        val spanDrawable : Drawable = BitmapDrawable(bitmap)
        // The bounds come from the inner LinearLayout's size once the root has been laid out, and
        // they set the space the span takes in the text.
        spanDrawable.setBounds(0, 0, ll_site_tag.width, ll_site_tag.height)
        return ImageSpan(spanDrawable)
    }
}
