/*
 * An abstract activity that sets its layout, makes sure a toolbar is present and passes the
 * IToolbar calls on to a helper object. onCreate runs ActivityUtils.beforeCreate and
 * beforeSetContentView before super.onCreate, then sets the layout and runs setupToolbar, then
 * calls onInitView. setupToolbar either finds a toolbar in the layout or inflates one. It then
 * makes it the support action bar and hands it to the helper through setToolbar. The progress
 * dialog is built on first use, reused after that and dismissed in onDestroy.
 */
package com.pellario.lib.base.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.pellario.lib.toolkit.R
import com.pellario.lib.toolkit.utils.ActivityUtils
import com.pellario.lib.toolkit.widget.AToolbar
import com.seltetix.commonjisu.crypto.DialogUtils

/**
 * Each instance gets its own IToolbar helper from IToolbar.create(), and that helper only reaches
 * a real toolbar after setupToolbar calls setToolbar.
 */
abstract class BaseActivityV2 : AppCompatActivity(), IToolbar by IToolbar.create() {
    private var mToolbar: AToolbar? = null
    private var mProgressDialog: Dialog? = null

    /**
     * Returning 0 skips both setContentView and the toolbar setup, so the subclass must build its
     * views in onInitView.
     */
    abstract fun getLayoutId(): Int

    /**
     * When true, the inflated toolbar sits over the content, and the first child gets no
     * top-margin offset.
     */
    open fun isToolbarOverlay() = false

    @LayoutRes
    open fun getToolbarLayoutId() = R.layout.include_layout_toolbar_common

    open fun getToolbarBackgroundColor() = resources.getColor(R.color.toolkit_ColorPrimary)

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityUtils.beforeCreate(this)
        beforeSetContentView()
        super.onCreate(savedInstanceState)
        if (getLayoutId() != 0) {
            this.setContentView(getLayoutId())
            setupToolbar(this)
        }
        onInitView(savedInstanceState)
    }

    /**
     * before the onCreate
     */
    open fun beforeSetContentView() {}

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the activity window still exists.
        dismissProgress()
        super.onDestroy()
    }


    open fun onInitView(savedInstanceState: Bundle?) {}

    open fun showProgress() {
        // Dismissing first means repeated calls show the same single dialog instead of stacking
        // several.
        dismissProgress()
        mProgressDialog = mProgressDialog ?: DialogUtils.createProgressDialog(this)
        mProgressDialog?.show()
    }

    open fun dismissProgress() {
        mProgressDialog?.dismiss()
    }

    private fun setupToolbar(context: Context) {

        mToolbar = findViewById(R.id.toolbar)
        if (mToolbar == null && getToolbarLayoutId() != 0) {
            // No toolbar in the layout: inflate one and attach it to the content view
            val contentView = findViewById<ViewGroup>(android.R.id.content) ?: return
            // If the inflated root is not an AToolbar, the method returns before setToolbar, and
            // the helper keeps no toolbar.
            val view = LayoutInflater
                    .from(this)
                    .inflate(
                            getToolbarLayoutId(),
                            contentView,
                            false
                    ) as? AToolbar ?: return
            mToolbar = view
            view.setBackgroundColor(getToolbarBackgroundColor())
            // In the LinearLayout case the toolbar becomes the first sibling of the content frame,
            // which pushes the content down. Otherwise it is appended inside the frame, on top of
            // it, and index 0 stays the activity layout for ToolbarOffsetListener to shift.
            when {
                isToolbarOverlay().not() && contentView.parent is LinearLayout ->
                    (contentView.parent as LinearLayout).addView(view, 0)
                else -> {
                    contentView.addView(view)
                    if (isToolbarOverlay().not()) {
                        view.viewTreeObserver
                                .addOnGlobalLayoutListener(ToolbarOffsetListener(view, contentView))
                    }
                }
            }
        }

        mToolbar?.apply {
            setTitle(this@BaseActivityV2.title)
            setSupportActionBar(this)
            setNavigationIconVisible(true)
            // The navigation icon routes to onBackPressed, so subclasses change back handling
            // there.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        setToolbar(mToolbar)
    }

    companion object
}
