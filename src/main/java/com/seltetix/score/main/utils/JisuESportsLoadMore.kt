/*
 * Supplies a load-more footer for a SmartRefreshLayout by inflating a layout with a label and a
 * Lottie animation into itself and answering the layout's callbacks. The refresh layout drives it
 * through onStateChanged while the user pulls and loads, and through setNoMoreData when paging
 * ends. The mNoMoreData flag they share decides which text wins: once it is set, state changes
 * leave the end-of-data label alone. Drag, colour and animator callbacks are left empty.
 */
package com.seltetix.score.main.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.seltetix.score.res.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class JisuESportsLoadMore(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, noMoreDataStr: String = ""
) : LinearLayout(context, attrs, defStyleAttr), RefreshFooter {
    /**
     * Stays true from setNoMoreData(true) until setNoMoreData(false), and while it is true
     * onStateChanged changes nothing.
     */
    protected var mNoMoreData = false
    /**
     * Custom end-of-data text, with the no_more_data string resource used when it is empty. A new
     * value only shows on the next switch into the no-more-data state.
     */
    var noMoreDataStr: String = noMoreDataStr
    val tv_load_more: TextView
    val iv_footer_logo: LottieAnimationView

    init {

        val view =
            View.inflate(context, R.layout.layout_footer, this)
        // Both views are looked up in the layout inflated into this footer, and Kotlin's non-null
        // types make construction fail if either id is missing.
        tv_load_more = view.findViewById(R.id.tv_load_more)
        iv_footer_logo = view.findViewById(R.id.iv_footer_logo)

    }


    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move in with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The layout waits this many milliseconds after loading ends before it retracts the
        // footer, whether the load succeeded or not.
        return 300
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Every listed state sets the same load_more text, and this guard keeps that text from
        // overwriting the end-of-data label.
        if (!mNoMoreData) {
            when (newState) {
                RefreshState.None -> {
                    tv_load_more.text = context.getString(R.string.load_more)
                }

                RefreshState.PullUpToLoad -> {//上拉
                    tv_load_more.text = context.getString(R.string.load_more)
                }
                RefreshState.Loading, RefreshState.LoadReleased -> {
                    tv_load_more.text = context.getString(R.string.load_more)
                }
                RefreshState.ReleaseToLoad -> {//释放上拉

                    tv_load_more.text = context.getString(R.string.load_more)
                }
                RefreshState.Refreshing -> {//正在刷新
                    tv_load_more.text = context.getString(R.string.load_more)
                }
                else -> {}
            }
        }
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Only a real change touches the views, so repeated calls with the same value do nothing.
        // Entering the end state hides the animation, and leaving it restores both the animation
        // and the load_more text.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                tv_load_more.text = if (noMoreDataStr.isEmpty()) context.getString(R.string.no_more_data) else noMoreDataStr
                iv_footer_logo.visibility = GONE
            } else {
                tv_load_more.text = context.getString(R.string.load_more)
                iv_footer_logo.visibility = VISIBLE
            }
        }
        // Always reports true to the refresh layout, whether or not the flag changed.
        return true
    }
}
