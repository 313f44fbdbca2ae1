/*
 * Holds the icon, text, hint and image for one whole-page state view and turns them into a view.
 * Subclasses inflate the holder in createViewHolder and fill it in bindViewHolder, and can use
 * applyText and applyDrawable to do so. createView runs these two steps in that order. The public
 * setters only store values, so a change shows up at the next bind.
 */
package com.pellario.lib.toolkit.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 封装多个状态的加载布局，Failed Empty Loading
 */
abstract class AbsLoadViewBinder<VH : BaseViewHolder> {

    var icon: Drawable? = null
        private set
    var text: String? = null
        private set
    var hint: String? = null
        private set
    var image: Drawable? = null
        private set

    abstract fun createViewHolder(
        @NonNull inflater: LayoutInflater,
        @NonNull parent: ViewGroup
    ): VH

    abstract fun bindViewHolder(@NonNull holder: VH)

    /**
     * api
     */

    fun createView(@NonNull parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)

        return createViewHolder(inflater, parent).also { bindViewHolder(it) }.itemView
    }

    open fun setHint(text: String) {
        this.hint = text
    }

    open fun setIcon(icon: Drawable) {
        this.icon = icon
    }

    open fun setImage(image: Drawable) {
        this.image = image
    }

    open fun setText(text: String) {
        this.text = text
    }


    //兼容赋对象为null
    fun setHintNullable(hint: String?) {
        this.hint = hint
    }

    fun setIconNullable(icon: Drawable?) {
        this.icon = icon
    }

    fun setImageNullable(image: Drawable?) {
        this.image = image
    }

    fun setTextNullable(text: String?) {
        this.text = text
    }

    /**
     * Logics
     */
    protected fun applyText(view: TextView?, s: String?) {
        // Empty or null text leaves the view's current text as it is rather than clearing it.
        if (TextUtils.isEmpty(s)) {
            return
        }
        view?.text = s
    }

    protected fun applyDrawable(view: TextView?, drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic size, and the drawable is placed above the text.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view?.setCompoundDrawables(null, drawable, null, null)
    }
}
