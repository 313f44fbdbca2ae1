/*
 * Runs a fixed startup order for every subclass: optional full screen, the beforeSetContentView
 * hook, an orientation lock, the content layout, a default gray background, then the toolbar,
 * initView and initData. The toolbar comes from the layout's R.id.toolbar or is inflated from
 * getToolbarLayoutId(). It is placed either above the content frame or inside it, with the content
 * pushed down after layout. Toolbar setters forward to mToolbar and do nothing when there is none.
 * The two dialog fields are shown or dismissed by helpers and closed in onDestroy.
 */
package com.pellario.lib.base.activity

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.pellario.lib.toolkit.R
import com.pellario.lib.analytics.Analytics
import com.pellario.lib.toolkit.utils.ScreenUtils
import com.pellario.lib.toolkit.widget.MToolbar

abstract class BaseActivity : AppCompatActivity() {
    var mToolbar: MToolbar? = null
    var mProgressDialog: Dialog? = null
    var mDialog: Dialog? = null

    /**
     * Returning 0 skips setContentView, leaving the content frame without a subclass layout.
     */
    abstract fun getContentLayoutId(): Int

    open fun isToolbarOverlay() = false

    @LayoutRes
    open fun getToolbarLayoutId(): Int = R.layout.layout_common_toolbar

    /**
     * 注意必须在ScreenUtils.setFullScreen(this)之后执行,setContentView之前执行的任务
     */
    open fun beforeSetContentView() {}

    open fun needPortrait() = true

    open fun isFull() = true

    /**
     * Full screen and beforeSetContentView run before super.onCreate. setContentView must come
     * before initToolbar, because the R.id.toolbar lookup searches the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isFull()) ScreenUtils.setFullScreen(this)
        beforeSetContentView()
        if (needPortrait()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onCreate(savedInstanceState)
        val contentLayoutId = getContentLayoutId()
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId)
        }

        // 默认背景,比后设置的view优先级低
        findViewById<View>(android.R.id.content).setBackgroundResource(R.color.toolkit_activityBackgroundGray)

        initToolbar()
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    private fun initToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        // A toolbar layout id of 0 turns off the fallback inflation, so mToolbar stays null.
        if (mToolbar == null && getToolbarLayoutId() != 0) {
            val container = findViewById<ViewGroup>(android.R.id.content) ?: return
            // Passing the container without attaching gives the toolbar the container's layout
            // params without adding it yet. The cast requires the layout root to be an MToolbar.
            mToolbar = LayoutInflater.from(this)
                .inflate(getToolbarLayoutId(), container, false) as MToolbar
            // If the content frame sits in a LinearLayout, index 0 stacks the toolbar above it,
            // and no margin is needed.
            if (!isToolbarOverlay() && container.parent is LinearLayout) {
                (container.parent as LinearLayout).addView(mToolbar, 0)
            } else {
                // Otherwise the toolbar is appended inside the content frame and drawn over the
                // content. When not in overlay mode, the content must be shifted down.
                container.addView(mToolbar)
                if (!isToolbarOverlay()) {
                    mToolbar?.let {
                        it.setBackgroundColor(Color.WHITE)
                        // The toolbar's height is unknown until the first layout pass. The
                        // listener removes itself on the first call, so the margin is applied only
                        // once.
                        it.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // Child 0 is the setContentView layout, because the toolbar was
                                // appended after it.
                                val contentView =
                                    if (container.childCount > 0) container.getChildAt(
                                        0
                                    ) else null
                                // 内容区域下移到标题栏下方
                                if (contentView != null && !isToolbarOverlay()) {
                                    val layoutParams =
                                        contentView.layoutParams as ViewGroup.MarginLayoutParams
                                    // For example, a toolbar measured at 168 px gives the content
                                    // a topMargin of 168, so it starts just below the toolbar.
                                    layoutParams.topMargin = it.measuredHeight
                                    contentView.layoutParams = layoutParams
                                }
                            }
                        })
                    }
                }
            }
        }
        // Registering the toolbar as the support action bar is what lets showActionBar and
        // hideActionBar act on it. By default, navigation triggers onBackPressed.
        mToolbar?.let {
            it.setTitle(title)
            setSupportActionBar(it)
            setNavigationIconVisible(true)
            it.setNavigationOnClickListener { onBackPressed() }
        }
    }

    fun setToolbarShownLine(show: Boolean) {
        mToolbar?.setShownLine(show)
    }

    fun setToolbarMenuIcon(@DrawableRes iconRes: Int, listener: View.OnClickListener?) {
        mToolbar?.setActionImage(iconRes, listener)
    }

    fun setToolbarMenuIcon(drawable: Drawable, listener: View.OnClickListener?) {
        mToolbar?.setActionImage(drawable, listener)
    }

    /**
     * Replaces the back-press listener installed by initToolbar.
     */
    fun setToolbarNavigationIcon(@DrawableRes picRes: Int, listener: View.OnClickListener?) {
        mToolbar?.setNavigationIcon(ContextCompat.getDrawable(this, picRes))
        mToolbar?.setNavigationOnClickListener(listener)
    }

    fun setToolbarNavigationIcon(
        @NonNull drawable: Drawable,
        listener: View.OnClickListener?
    ) {
        mToolbar?.setNavigationIcon(drawable)
        mToolbar?.setNavigationOnClickListener(listener)
    }

    fun setToolbarMenuText(@StringRes resId: Int, listener: View.OnClickListener?) {
        mToolbar?.setMenuText(resId, listener)
    }

    fun setToolbarMenuText(menu: String, listener: View.OnClickListener?) {
        mToolbar?.setMenuText(menu, listener)
    }

    fun setToolbarMenuText(@StringRes resId: Int) {
        setToolbarMenuText(resId, null)
    }

    fun setNavigationIconVisible(show: Boolean) {
        mToolbar?.setNavigationIconVisible(show)
    }

    /**
     * Does nothing until a subclass assigns mProgressDialog.
     */
    fun showLoading() {
        mProgressDialog?.show()
    }

    fun dismissLoading() {
        mProgressDialog?.dismiss()
    }

    fun dismissDialog() {
        mDialog?.dismiss()
    }

    /**
     * Keeps the toolbar in step with later title changes. Before initToolbar runs, mToolbar is
     * null, and initToolbar copies the current title itself.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        mToolbar?.setTitle(title)
    }

    /**
     * 显示标题栏
     */
    protected fun showActionBar() {
        supportActionBar?.show()
    }

    /**
     * 隐藏标题栏
     */
    protected fun hideActionBar() {
        supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the onPause report so Analytics sees each visible period of this activity.
        Analytics.getInstance().onResume(this)
    }

    override fun onPause() {
        super.onPause()
        Analytics.getInstance().onPause(this)
    }

    /**
     * Closes any dialogs still showing so none outlive the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        dismissDialog()
    }

    /**
     * 上次Activity恢复或者默认值
     */
    open fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Called after the toolbar is set up and before initData.
     */
    open fun initView(savedInstanceState: Bundle?) {
    }
}
