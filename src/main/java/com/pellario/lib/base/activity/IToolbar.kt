/*
 * An interface for driving a toolbar: title, subtitle, menu and navigation icons, background color
 * and access to the title views. BaseActivityV2 uses the object from create() as a helper and
 * gives it the real toolbar through setToolbar.
 */
package com.pellario.lib.base.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.pellario.lib.toolkit.widget.AToolbar

interface IToolbar {
  fun setTitle(resId: Int)

  fun setTitle(title: String)

  fun setSubTitle(subtitle: CharSequence, gravity: Int)

  /**
   * The listener defaults to null, so an icon can be set with no click handling.
   */
  fun setMenuSubIcon(v: View?, listener: View.OnClickListener? = null)

  fun setMenuIcon(@DrawableRes resId: Int, listener: View.OnClickListener? = null)

  /**
   * @param icon used to set the menu icon
   */
  fun setMenuIcon(icon: Drawable, listener: View.OnClickListener? = null)

  fun setMenuSubIcon(@DrawableRes resId: Int, listener: View.OnClickListener? = null)

  fun setMenuSubIcon(icon: Drawable, listener: View.OnClickListener? = null)

  fun setNavigationIcon(@DrawableRes resId: Int, listener: View.OnClickListener? = null)

  /**
   * @param d used to set the navigation icon
   */
  fun setNavigationIcon(d: Drawable, listener: View.OnClickListener? = null)

  fun setNavigationIconVisible(visible: Boolean)

  /**
   * the title textView of the toolbar
   */
  val titleView: TextView?

  val subTitleView: TextView?

  fun setToolbar(toolbar: AToolbar?)

  fun setToolbarBackgroundColor(@ColorInt color: Int)

  companion object {
    // Each call builds a new ToolbarImpl, so two activities that use it never share toolbar state.
    fun create(): IToolbar = ToolbarImpl()
  }
}
