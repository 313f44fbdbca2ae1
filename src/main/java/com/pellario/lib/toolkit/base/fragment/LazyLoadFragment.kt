/*
 * Defers a fragment's content layout and its data loading. When lazy layout is on, onCreateView
 * returns only a placeholder, and onViewCreated posts a main-thread runnable that inflates the
 * content after getDelayInitTime and fades it in. Otherwise the content is inflated at once,
 * inside the stub when there is one. Either path then calls onViewInitiated, sets isViewInitiated
 * and calls prepareFetchData. That call reaches fetchData only when the fragment is both visible
 * and view-initiated, and after the first fetch only on setDataChanged or a forced update.
 * onDestroyView cancels a pending runnable and clears the view flag.
 */
package com.pellario.lib.toolkit.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import com.pellario.lib.toolkit.utils.TraceUtils

/**
 * 开箱即用的 Fragment 延迟加载基类
 *
 *  - 不延迟加载布局时, 在 onViewCreated 中直接载入布局并调用 prepareFetchData
 *  - 延迟加载布局 (useLazyLayout 返回 true) 时, 延迟 getDelayInitTime 后载入布局并调用 prepareFetchData
 *  - 可以在 onViewInitiated 中初始化 View 的一些控件、常量
 */
abstract class LazyLoadFragment : LoadStateFragment() {
    /**
     * Set by setDataChanged and cleared after each fetch.
     */
    protected var mDataChanged = false
    protected var isViewInitiated = false
    protected var isVisibleToUser = false
    /**
     * This is not reset in onDestroyView, so a recreated view does not fetch again unless the data
     * changed or the update is forced.
     */
    protected var isDataInitiated = false
    /**
     * Kept so that a pending lazy layout can be cancelled by onDestroyView or by a repeated
     * onViewCreated.
     */
    private var mDelayInitRunnable: Runnable? = null
    private var mHandler: Handler? = null

    open fun getDelayInitTime(): Long {
        return DEFAULT_DELAY_TIME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val stubLayoutId = getStubLayoutId()
        val contentLayoutId = getContentLayoutId()
        // In lazy mode only the placeholder is returned. The runnable later inflates the content
        // into this view, so it must be a ViewGroup.
        if (useLazyLayout()) {
            val view: View
            if (stubLayoutId != 0) {
                view = inflater.inflate(stubLayoutId, container, false)
            } else {
                view = FrameLayout(activity!!)
            }
            return view
        }
        return if (stubLayoutId != 0) {
            var view = inflater.inflate(stubLayoutId, container, false)
            // The stub must be a ViewGroup, because the content layout is attached inside it as a
            // child.
            view = view as ViewGroup
            if (contentLayoutId != 0) {
                inflater.inflate(contentLayoutId, view)
            }
            view
        } else if (contentLayoutId != 0) {
            inflater.inflate(contentLayoutId, container, false)
        } else null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewInitiated = false
        // Cancels a lazy layout that has not run yet, so it never inflates into a destroyed view.
        if (mDelayInitRunnable != null) {
            mHandler?.removeCallbacks(mDelayInitRunnable!!)
            mDelayInitRunnable = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (useLazyLayout()) {
            if (mDelayInitRunnable != null) {
                mHandler?.removeCallbacks(mDelayInitRunnable!!)
            }
            mDelayInitRunnable = Runnable {
                mDelayInitRunnable = null
                val container = view as ViewGroup
                // Removes the stub's children so that the content layout replaces them.
                if (container.childCount != 0) {
                    TAG
                    container.removeAllViews()
                }
                if (getContentLayoutId() != 0) {
                    TraceUtils.beginSection("$TAG#lazyLoadLayout")
                    LayoutInflater.from(view.context)
                            .inflate(getContentLayoutId(), container)
                    TraceUtils.endSection("$TAG#lazyLoadLayout")
                    val alphaAnimation = AlphaAnimation(0f, 1f)
                    alphaAnimation.interpolator = DecelerateInterpolator(1.5f)
                    alphaAnimation.duration = ANIM_DUR.toLong()
                    view.startAnimation(alphaAnimation)
                }
                // The base onViewCreated runs only after the content has been inflated.
                super@LazyLoadFragment.onViewCreated(view, savedInstanceState)
                onViewInitiated(view, savedInstanceState)
                isViewInitiated = true
                prepareFetchData()
            }
            TAG
            // With the default delay, the content is inflated 80 ms after onViewCreated and fades
            // in over 220 ms.
            mHandler?.postDelayed(mDelayInitRunnable!!, getDelayInitTime())
        } else {
            super.onViewCreated(view, savedInstanceState)
            onViewInitiated(view, savedInstanceState)
            isViewInitiated = true
            prepareFetchData()
        }
    }

    /**
     * 0) 占位布局配置
     *
     *
     * getStubLayoutId 返回 0 时, 不使用占位布局 (延迟加载布局时使用空的 FrameLayout 占位)
     */
    open fun getStubLayoutId(): Int {
        return 0
    }

    /** 1) 可以用来补充 onViewCreated 中被跳过的执行片段 */
    open fun onViewInitiated(view: View, savedInstanceState: Bundle?) {}

    /**
     * 2) 外部执行以下代码以触发数据加载, 注意调用时机应在 onViewCreated 之后
     * ```
     * setUserVisibleHint(true)
     * ```
     */
    @CallSuper
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before view initialization only records visibility. The fetch then
        // happens when onViewCreated calls prepareFetchData.
        this.isVisibleToUser = isVisibleToUser
        prepareFetchData()
    }

    /** 3) 手动触发数据加载 */
    fun prepareFetchData(): Boolean {
        return prepareFetchData(false)
    }

    /** 4) [.setDataChanged] 后下次 [.prepareFetchData] 时会更新主界面的数据 */
    fun setDataChanged() {
        // This fetches at once if the fragment is visible and initiated. Otherwise the flag waits
        // for the next prepareFetchData.
        if (!mDataChanged) {
            mDataChanged = true
        }
        prepareFetchData(false)
    }

    /** 5) 一般情况下会在 [LazyLoadFragment.setUserVisibleHint] 和 [.prepareFetchData] 中触发数据加载 */
    fun prepareFetchData(forceUpdate: Boolean): Boolean {
        // 对用户可见 && 界面已初始化
        if (isVisibleToUser && isViewInitiated) {
            // Example: the first call made while visible and initiated fetches and returns true.
            // Later calls return false until setDataChanged is called or forceUpdate is true.
            if (!isDataInitiated || mDataChanged || forceUpdate) {
                fetchData()
                isDataInitiated = true
                mDataChanged = false
                return true
            }
        }
        return false
    }

    open fun useLazyLayout(): Boolean {
        return false
    }

    /** 此回调是指需要数据加载时会触发  */
    open fun fetchData() {
        TAG
    }

    companion object {
        private const val DEFAULT_DELAY_TIME = 80L
        private var ANIM_DUR = 220
    }
}
