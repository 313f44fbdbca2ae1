package com.seltetix.score.main.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.seltetix.score.main.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * Pull-down refresh header for a SmartRefreshLayout, the counterpart of JisuESportsLoadMore: a
 * line of text that follows the pull, with a spinner while refreshing.
 */
class JisuESportsHeader(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    val tv_header: TextView
    val pb_header: ProgressBar

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
        // Inflating with this as the root attaches the layout to this header.
        val view = View.inflate(context, R.layout.layout_jisu_esports_header, this)
        tv_header = view.findViewById(R.id.tv_jisu_esports_header)
        pb_header = view.findViewById(R.id.pb_jisu_esports_header)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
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
        pb_header.visibility = GONE
        tv_header.text = context.getString(
            if (success) R.string.refresh_header_finish else R.string.refresh_header_failed
        )
        // The delay in milliseconds before the layout closes the header, so the result is seen.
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
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> {//下拉
                pb_header.visibility = GONE
                tv_header.text = context.getString(R.string.refresh_header_pull_down)
            }
            RefreshState.ReleaseToRefresh -> {//释放刷新
                pb_header.visibility = GONE
                tv_header.text = context.getString(R.string.refresh_header_release)
            }
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {//正在刷新
                pb_header.visibility = VISIBLE
                tv_header.text = context.getString(R.string.refresh_header_refreshing)
            }
            else -> {}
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
}
