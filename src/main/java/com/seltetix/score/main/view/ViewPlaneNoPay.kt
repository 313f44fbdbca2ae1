/*
 * Shows a countdown to a match start for an unpurchased plan, split into hour, minute and second
 * boxes. The boxes and the two dividers are tinted in the primary color only while the plan is on
 * sale and the match has not started. setData recomputes everything from the current clock on each
 * call, so the caller must call it again to advance the countdown. Lookups go through a lazily
 * filled id-to-view cache.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid

class ViewPlaneNoPay @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    // 视图缓存
    private var viewCache: HashMap<Int, View>? = null

    init {
        View.inflate(mContext, R.layout.view_plane_no_pay, this)
    }

    fun setData(matchStartTime: Long, on_sale: Boolean?): ViewPlaneNoPay {
        // The start time is compared in seconds, so matchStartTime is expected as an epoch value
        // in seconds, not milliseconds.
        val currentTimestamp = System.currentTimeMillis() / 1000
        val diff = matchStartTime - currentTimestamp

        // Example: 3725 s left gives sec 5, then min 3720 / 60 = 62 and 62 % 60 = 2, and hour 1,
        // shown as 01:02:05. Hours are not wrapped, so 90000 s shows 25.
        val sec = diff % 60
        val min = (diff - sec) / 60 % 60
        val hour = (diff - sec) / 60 / 60

        val tvPlaneMatchStartTimeHour = getCachedView(R.id.tv_plane_match_start_time_hour) as TextView
        // After the start, diff is negative and Kotlin's % keeps that sign, so each part is
        // clamped to 0 and the display holds at 00:00:00.
        tvPlaneMatchStartTimeHour.text = String.format("%02d", maxOf(0L, hour))
        val tvPlaneMatchStartTimeMin = getCachedView(R.id.tv_plane_match_start_time_min) as TextView
        tvPlaneMatchStartTimeMin.text = String.format("%02d", maxOf(0L, min))
        val tvPlaneMatchStartTimeSec = getCachedView(R.id.tv_plane_match_start_time_sec) as TextView
        tvPlaneMatchStartTimeSec.text = String.format("%02d", maxOf(0L, sec))

        // A null on_sale counts as not on sale, and the secondary color marks a plan that can no
        // longer be bought.
        val color = ContextCompat.getColor(context, if (on_sale == true && matchStartTime > currentTimestamp) {
            R.color.colorPrimary
        } else {
            R.color.textColorSecondary
        })

        // Built once and assigned to all three boxes so they share one corner radius and fill.
        val backgroundDrawable = GradientDrawable().buildCornerDp(2f).buildSolid(color)
        val tvPlaneMatchStartTimeHour2 = getCachedView(R.id.tv_plane_match_start_time_hour) as TextView
        tvPlaneMatchStartTimeHour2.background = backgroundDrawable
        val tvPlaneMatchStartTimeMin2 = getCachedView(R.id.tv_plane_match_start_time_min) as TextView
        tvPlaneMatchStartTimeMin2.background = backgroundDrawable
        val tvPlaneMatchStartTimeSec2 = getCachedView(R.id.tv_plane_match_start_time_sec) as TextView
        tvPlaneMatchStartTimeSec2.background = backgroundDrawable

        (getCachedView(R.id.tv_plane_match_time_hour_divider) as TextView).setTextColor(color)
        (getCachedView(R.id.tv_plane_match_time_min_divider) as TextView).setTextColor(color)

        return this
    }

    /**
     * 获取缓存的视图
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache?.get(id)
        // A miss falls back to findViewById and caches the result, null included, so an absent id
        // is searched again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        viewCache?.clear()
    }
}
