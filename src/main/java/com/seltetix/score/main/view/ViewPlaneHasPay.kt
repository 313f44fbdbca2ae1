/*
 * Renders a purchased plan card: two side-by-side options with labels and odds, a highlight on the
 * option the user picked, an optional recommendation reason and, once settled, a win or lose
 * badge. setData does all the binding in one pass and returns the view so calls can chain. Every
 * lookup goes through getCachedView, which fills a lazily created id-to-view map from findViewById
 * on first use. The layout is inflated in init, so lookups work right after construction, and
 * clearCache makes the next lookups search the hierarchy again.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.score.main.biz.match.model.PlanOption
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp

class ViewPlaneHasPay @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    // 视图缓存
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Attaches the inflated layout to this RelativeLayout itself, so every id used below is
        // found among its own children.
        View.inflate(mContext, R.layout.view_plane_had_pay, this)
    }

    /**
     * Options are read by position only: index 0 fills the left side and index 1 the right, and a
     * missing list or entry leaves that label and odds empty. drew and result together decide the
     * status badge and the icon style.
     */
    fun setData(
        playType: String?,
        picked: Int?,
        options: ArrayList<PlanOption>?,
        drew: Boolean?,
        result: Int?,
        recommendReason: String?
    ): ViewPlaneHasPay {
        val tvPlaneType = getCachedView(R.id.tv_plane_type) as TextView
        tvPlaneType.background = GradientDrawable().buildCornerDp(0f, 14f, 14f, 0f).buildSolid(
            ContextCompat.getColor(context, R.color.activityBackgroundGray)
        )

        val tvPlaneRecommendReasonTitle = getCachedView(R.id.tv_plane_recommend_reason_title) as TextView
        tvPlaneRecommendReasonTitle.background = GradientDrawable().buildCornerDp(0f, 14f, 14f, 0f).buildSolid(
            ContextCompat.getColor(context, R.color.activityBackgroundGray)
        )

        tvPlaneType.text = "分析事件：$playType"

        val textColorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        val textColorWhite = ContextCompat.getColor(context, R.color.textColorWhite)

        // The left side counts as picked whenever picked differs from the second option's id, so
        // the right side is picked only on an exact match. For example, picked 7 with option ids 3
        // and 7 selects the right side. A null picked with fewer than two options also selects the
        // right side, because both values are null.
        val selectedLeft = picked != options?.getOrNull(1)?.id

        // The !! and the casts assume the inflated layout contains every id, so a missing one
        // throws here instead of leaving a half-bound card.
        val viewPlaneLeft = getCachedView(R.id.view_plane_left)!!
        val viewPlaneRight = getCachedView(R.id.view_plane_right)!!
        val tvPlaneLeftTitle = getCachedView(R.id.tv_plane_left_title) as TextView
        val tvPlaneLeftOdds = getCachedView(R.id.tv_plane_left_odds) as TextView
        val tvPlaneRightTitle = getCachedView(R.id.tv_plane_right_title) as TextView
        val tvPlaneRightOdds = getCachedView(R.id.tv_plane_right_odds) as TextView
        val ivPlaneLeftSelect = getCachedView(R.id.iv_plane_left_select) as ImageView
        val ivPlaneRightSelect = getCachedView(R.id.iv_plane_right_select) as ImageView

        // The picked side gets a filled primary background, white text and a visible select icon,
        // while the other side gets a primary outline and primary text; the two branches mirror
        // each other.
        if (selectedLeft) {
            viewPlaneLeft.background = GradientDrawable().buildCornerDp(2f, 0f, 0f, 2f)
                .buildSolid(textColorPrimary)
            viewPlaneRight.background = GradientDrawable().buildCornerDp(0f, 2f, 2f, 0f)
                .buildStrokeDp(1f, textColorPrimary)

            tvPlaneLeftTitle.setTextColor(textColorWhite)
            tvPlaneLeftOdds.setTextColor(textColorWhite)

            tvPlaneRightTitle.setTextColor(textColorPrimary)
            tvPlaneRightOdds.setTextColor(textColorPrimary)

            ivPlaneLeftSelect.visibility = View.VISIBLE
            ivPlaneRightSelect.visibility = View.GONE
        } else {
            viewPlaneLeft.background = GradientDrawable().buildCornerDp(2f, 0f, 0f, 2f)
                .buildStrokeDp(1f, textColorPrimary)
            viewPlaneRight.background = GradientDrawable().buildCornerDp(0f, 2f, 2f, 0f)
                .buildSolid(textColorPrimary)

            tvPlaneLeftTitle.setTextColor(textColorPrimary)
            tvPlaneLeftOdds.setTextColor(textColorPrimary)

            tvPlaneRightTitle.setTextColor(textColorWhite)
            tvPlaneRightOdds.setTextColor(textColorWhite)

            ivPlaneLeftSelect.visibility = View.GONE
            ivPlaneRightSelect.visibility = View.VISIBLE
        }

        // 左边
        tvPlaneLeftTitle.text = options?.getOrNull(0)?.label
        val oddsL = options?.getOrNull(0)?.value
        // Odds are hidden rather than left blank when the value is null or empty, so a label-only
        // option takes no space for odds.
        tvPlaneLeftOdds.visibility = if (oddsL.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvPlaneLeftOdds.text = oddsL

        // 右边
        tvPlaneRightTitle.text = options?.getOrNull(1)?.label
        val oddsR = options?.getOrNull(1)?.value
        tvPlaneRightOdds.visibility = if (oddsR.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvPlaneRightOdds.text = oddsR

        // 推荐理由
        val tvPlaneRecommendReason = getCachedView(R.id.tv_plane_recommend_reason) as TextView
        // The title and the body share one visibility, so the heading never shows without its
        // text.
        val visibility = if (recommendReason.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvPlaneRecommendReasonTitle.visibility = visibility
        tvPlaneRecommendReason.visibility = visibility
        tvPlaneRecommendReason.text = recommendReason

        // When the plan is not settled (drew is false or null), no badge is shown and only the
        // picked side's icon gets the plain select image; the other side receives resource 0.
        if (drew != true) {
            val tvPlanStatus = getCachedView(R.id.tv_plan_status) as TextView
            tvPlanStatus.visibility = View.GONE

            ivPlaneLeftSelect.setImageResource(if (selectedLeft) R.drawable.icon_plane_select else 0)
            ivPlaneRightSelect.setImageResource(if (selectedLeft) 0 else R.drawable.icon_plane_select)
        } else {
            // Result 1 shows "红" on an accent circle with the win icon, and 2 shows "黑" on a dark
            // circle with the lose icon. Any other value, including null, falls back to the
            // unsettled look.
            when (result) {
                1 -> {
                    val tvPlanStatus = getCachedView(R.id.tv_plan_status) as TextView
                    tvPlanStatus.visibility = View.VISIBLE
                    tvPlanStatus.text = "红"
                    tvPlanStatus.setTextColor(ContextCompat.getColor(tvPlanStatus.context, R.color.textColorWhite))
                    tvPlanStatus.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(tvPlanStatus.context, R.color.colorAccent))

                    ivPlaneLeftSelect.setImageResource(if (selectedLeft) R.drawable.icon_plane_select_win else 0)
                    ivPlaneRightSelect.setImageResource(if (selectedLeft) 0 else R.drawable.icon_plane_select_win)
                }
                2 -> {
                    val tvPlanStatus = getCachedView(R.id.tv_plan_status) as TextView
                    tvPlanStatus.visibility = View.VISIBLE
                    tvPlanStatus.text = "黑"
                    tvPlanStatus.setTextColor(ContextCompat.getColor(tvPlanStatus.context, R.color.textColorWhite))
                    tvPlanStatus.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(tvPlanStatus.context, R.color.always_111111))

                    ivPlaneLeftSelect.setImageResource(if (selectedLeft) R.drawable.icon_plane_select_lose else 0)
                    ivPlaneRightSelect.setImageResource(if (selectedLeft) 0 else R.drawable.icon_plane_select_lose)
                }
                else -> {
                    // 其他状态
                    val tvPlanStatus = getCachedView(R.id.tv_plan_status) as TextView
                    tvPlanStatus.visibility = View.GONE

                    ivPlaneLeftSelect.setImageResource(if (selectedLeft) R.drawable.icon_plane_select else 0)
                    ivPlaneRightSelect.setImageResource(if (selectedLeft) 0 else R.drawable.icon_plane_select)
                }
            }
        }

        return this
    }

    /**
     * 获取缓存的视图
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache?.get(id)
        // A cache miss searches the hierarchy once and stores the result. If the id is absent,
        // null is stored and the search repeats on every later call.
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
        // Only empties the map; the views stay attached and are found again by id on the next
        // lookup.
        viewCache?.clear()
    }
}
