/*
 * Forwards toolbar operations to an AToolbar kept in a single mutable field that setToolbar sets.
 * Each accessor returns null, and each setter does nothing, while no toolbar is attached, so calls
 * made before setToolbar, or after it is given null, are dropped. Overloads that take a resource
 * id look up the drawable or string through the attached toolbar's own context before passing it
 * on.
 */
package com.pellario.lib.base.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.pellario.lib.toolkit.widget.AToolbar

internal class ToolbarImpl : IToolbar {

    /**
     * The only link to the delegate; setToolbar replaces it, and null detaches it.
     */
    private var mToolbar: AToolbar? = null

    override fun setToolbar(toolbar: AToolbar?) {
        mToolbar = toolbar
    }

    override val titleView: TextView?
        get() {
        if (mToolbar != null) {
            return mToolbar!!.getTitleView()
        }
        return null
    }

    override val subTitleView: TextView?
        get() {
        if (mToolbar != null) {
            return mToolbar!!.getSubTitleView()
        }
        return null
    }

    override fun setMenuIcon(icon: Drawable, listener: View.OnClickListener?) {
        if (mToolbar != null) {
            mToolbar!!.setMenuIcon(icon, listener)
        }
    }

    override fun setMenuIcon(@DrawableRes resId: Int, listener: View.OnClickListener?) {
        if (mToolbar != null)
            mToolbar!!.setMenuIcon(mToolbar!!.context.resources.getDrawable(resId), listener)
    }

    override fun setNavigationIconVisible(visible: Boolean) {
        if (mToolbar != null)
            mToolbar!!.setNavigationIconVisible(visible)
    }

    override fun setTitle(resId: Int) {
        if (mToolbar != null)
            mToolbar!!.setTitle(mToolbar!!.context.getString(resId))
    }

    override fun setTitle(title: String) {
        if (mToolbar != null)
            mToolbar!!.setTitle(title)
    }

    /**
     * Text and gravity are applied as two separately guarded steps; how gravity is interpreted is
     * left to AToolbar.setSubTitleGravity.
     */
    override fun setSubTitle(subtitle: CharSequence, gravity: Int) {
        if (mToolbar != null)
            mToolbar!!.subtitle = subtitle
        if (mToolbar != null)
            mToolbar!!.setSubTitleGravity(gravity)
    }

    override fun setMenuSubIcon(@DrawableRes resId: Int, listener: View.OnClickListener?) {
        if (mToolbar != null) {
            mToolbar!!.setMenuSubIcon(mToolbar!!.context.resources.getDrawable(resId), listener)
        }
    }

    override fun setMenuSubIcon(icon: Drawable, listener: View.OnClickListener?) {
        if (mToolbar != null) {
            mToolbar!!.setMenuSubIcon(icon, listener)
        }
    }

    override fun setNavigationIcon(@DrawableRes resId: Int, listener: View.OnClickListener?) {
        // Resolves the drawable from the toolbar's resources and reuses the Drawable overload, so
        // both overloads install the click handler the same way.
        mToolbar?.let { setNavigationIcon(it.context.resources.getDrawable(resId), listener) }
    }

    override fun setNavigationIcon(d: Drawable, listener: View.OnClickListener?) {
        if (mToolbar != null)
            mToolbar!!.navigationIcon = d
        if (mToolbar != null)
            // The listener is wrapped instead of being passed directly, so a null listener still
            // installs a handler, and that handler does nothing on click.
            mToolbar!!.setNavigationOnClickListener { v ->
                if (null != listener) {
                    listener.onClick(v)
                }
            }
    }

    override fun setMenuSubIcon(v: View?, listener: View.OnClickListener?) {
        if (mToolbar != null) {
            mToolbar!!.setMenuSubIcon(v, listener)
        }
    }

    override fun setToolbarBackgroundColor(@ColorInt color: Int) {
        if (mToolbar != null) {
            mToolbar!!.setBackgroundColor(color)
        }
    }
}
