/*
 * A ConstraintLayout compound view that shows a title between two opposing horizontal progress
 * bars, each with a value, optional sub text and win/lose counts. setData is the central path. It
 * merges its arguments into the retained m-fields, then writes those fields into the inflated
 * child views. setLeftData and setRightData call it with -1.0 and nulls so the other side keeps
 * its previous values. setUIStyle tunes text sizes, widths and bar margins, and setNull resets the
 * texts and bars without touching the retained fields.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.res.R
import com.seltetix.score.res.R.id.cl_center_title
import com.seltetix.score.res.R.id.pb_left
import com.seltetix.score.res.R.id.pb_right
import com.seltetix.score.res.R.id.tv_bar_left_data
import com.seltetix.score.res.R.id.tv_bar_left_lose
import com.seltetix.score.res.R.id.tv_bar_left_sub_data
import com.seltetix.score.res.R.id.tv_bar_left_win
import com.seltetix.score.res.R.id.tv_bar_right_data
import com.seltetix.score.res.R.id.tv_bar_right_lose
import com.seltetix.score.res.R.id.tv_bar_right_sub_data
import com.seltetix.score.res.R.id.tv_bar_right_win
import com.seltetix.score.res.R.id.tv_bar_title
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created both from code and from XML layouts.
 */
class ViewHorizontalCenterTitleVS @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Retained state for setData: each call overwrites a field only when its argument is
     * non-negative (data values) or non-null (everything else), so unspecified values survive
     * between calls.
     */
    private var mTitle :String = ""
    /**
     * Starts at 0.0 and is assigned only from a non-null Double, so the null branches in setData
     * fall back to 0.0 or "null" only in theory.
     */
    private var mLeftData :Double? = 0.0
    private var mRightData :Double? = 0.0
    private var mLeftSubData :String? = null
    private var mRightSubData :String? = null
    /**
     * Once set, the formatter cannot be cleared, because passing null means "keep the previous
     * one".
     */
    private var mDataFormat :((Double) -> String)? = null
    private var mLeftWin :Int? = null
    private var mLeftLose :Int? = null
    private var mRightWin :Int? = null
    private var mRightLose :Int? = null
    private var mLeftColorId :Int? = null
    private var mRightColorId :Int? = null

    /**
     * Attaching the layout to this view as its parent lets every later findViewById call resolve
     * the child ids.
     */
    init {
        inflate(
            context,
            R.layout.view_horizontal_match_bar_with_up_title_vs,
            this
        )
    }

    /**
     * Only 0, 1 and 2 do anything, and styles do not undo each other: after style 2, the title
     * width and bar margins stay if style 0 or 1 is applied later.
     */
    fun setUIStyle(style: Int) {
        when(style) {
            0 -> {
                findViewById<TextView>(tv_bar_title).textSize = 11f
                findViewById<TextView>(tv_bar_left_data).textSize = 13f
                findViewById<TextView>(tv_bar_left_data).width = 35f.dpToPxInt()
                findViewById<TextView>(tv_bar_right_data).textSize = 13f
                findViewById<TextView>(tv_bar_right_data).width = 35f.dpToPxInt()
            }
            1 -> {
                findViewById<TextView>(tv_bar_title).textSize = 11f
                findViewById<TextView>(tv_bar_left_data).textSize = 13f
                findViewById<TextView>(tv_bar_left_data).width = 15f.dpToPxInt()
                findViewById<TextView>(tv_bar_right_data).textSize = 13f
                findViewById<TextView>(tv_bar_right_data).width = 15f.dpToPxInt()
            }
            2 -> {
                findViewById<TextView>(tv_bar_title).textSize = 10f
                findViewById<TextView>(tv_bar_title).width = 32f.dpToPxInt()
                findViewById<TextView>(tv_bar_left_data).textSize = 11f
                findViewById<TextView>(tv_bar_left_data).width = 20f.dpToPxInt()
                findViewById<TextView>(tv_bar_right_data).textSize = 11f
                findViewById<TextView>(tv_bar_right_data).width = 20f.dpToPxInt()
                (findViewById<ProgressBar>(pb_left).layoutParams as LayoutParams).apply {
                    rightMargin = 8f.dpToPxInt()
                }
                (findViewById<ProgressBar>(pb_right).layoutParams as LayoutParams).apply {
                    leftMargin = 8f.dpToPxInt()
                }
                (findViewById<ProgressBar>(pb_left).layoutParams as LayoutParams).apply {
                    leftMargin = 2f.dpToPxInt()
                }
                (findViewById<ProgressBar>(pb_right).layoutParams as LayoutParams).apply {
                    rightMargin = 2f.dpToPxInt()
                }
            }
        }
    }

    /**
     * Writes placeholder texts only and leaves the m-fields alone, so a later setLeftData redraws
     * the right side with its old retained values.
     */
    fun setNull(title: String, isPercent: Boolean = false) {
        findViewById<TextView>(tv_bar_title).text = title
        findViewById<TextView>(tv_bar_right_data).text = if (!isPercent) "0.0" else "0%"
        findViewById<TextView>(tv_bar_left_data).text = if (!isPercent) "0.0" else "0%"
        findViewById<ProgressBar>(pb_left).apply {
            max = 100
            progress = 0
        }
        findViewById<ProgressBar>(pb_right).apply {
            max = 100
            progress = 0
        }
    }

    /**放左侧数据*/
    fun setLeftData(
        title: String, leftData: Double = 0.0, leftSubData: String? = null,
        dataFormat: ((Double) -> String)? = null,
        leftWin: Int? = null, leftLose: Int? = null, @ColorRes leftColorId: Int? = null,
        totalProgress: Int? = null, progressFormat : ((Double) -> Int)? = null
    ) {
        // rightData = -1.0 fails the >= 0.0 check in setData, so the right value is kept, and the
        // null right-side arguments are kept the same way; backColorId is not forwarded.
        setData(
            title = title, leftData = leftData, rightData = -1.0,
            leftSubData = leftSubData, rightSubData = null,
            dataFormat = dataFormat,
            leftWin = leftWin, leftLose = leftLose, rightWin = null, rightLose = null,
            leftColorId = leftColorId, rightColorId = null,
            totalProgress = totalProgress, progressFormat = progressFormat
        )
    }

    /**放右侧数据*/
    fun setRightData(
        title: String, rightData: Double = 0.0, rightSubData: String? = null,
        dataFormat: ((Double) -> String)? = null,
        rightWin: Int? = null, rightLose: Int? = null, @ColorRes rightColorId: Int? = null,
        totalProgress: Int? = null, progressFormat : ((Double) -> Int)? = null) {
        // Mirror of setLeftData: -1.0 and nulls keep the left side's retained values.
        setData(
            title = title, leftData = -1.0, rightData = rightData,
            leftSubData = null, rightSubData = rightSubData,
            dataFormat = dataFormat,
            leftWin = null, leftLose = null, rightWin = rightWin, rightLose = rightLose,
            leftColorId = null, rightColorId = rightColorId,
            totalProgress = totalProgress, progressFormat = progressFormat
        )
    }

    /**统一的数据布局填充函数
     * 若 *Data < 0 ，使用历史数据
     * @title 中间的标题
     * @leftData 左侧数据，若 data < 0 返回上一条数据
     * @rightData 右侧数据，若 data < 0 返回上一条数据
     * @leftSubData 左侧侧数据，若为 null 返回上一条数据
     * @rightSubData 右侧数据，若为 null 返回上一条数据
     * @dataFormat 左右data的统一format方式
     * @leftWin 左侧win数据
     * @leftLose 左侧lose数据
     * @rightWin 右侧win数据
     * @rightLose 右侧lose数据
     * @leftColorId 左侧进度条颜色
     * @rightColorId 右侧进度条颜色
     * @totalProgress 总进度
     * @progressFormat 进度计算
     * @backColorId 背景色
     * */
    fun setData(
        title: String, leftData: Double = 0.0, rightData: Double = 0.0,
        leftSubData: String? = null, rightSubData : String? = null,
        dataFormat: ((Double) -> String)? = null,
        leftWin: Int? = null, leftLose: Int? = null, rightWin: Int? = null, rightLose: Int? = null,
        @ColorRes leftColorId: Int? = null, @ColorRes rightColorId: Int? = null,
        totalProgress: Int? = null, progressFormat: ((Double) -> Int)? = null,
        @ColorRes backColorId: Int? = null
    ) {
        // The title is replaced on every call, with no keep-previous rule.
        mTitle = title

        // Negative values, including the -1.0 sentinel, are ignored: leftData = -3.5 keeps the
        // previous left value. NaN also fails >= 0.0 and is ignored.
        if (leftData >= 0.0) mLeftData = leftData
        if (rightData >= 0.0) mRightData = rightData
        if (leftSubData != null) mLeftSubData = leftSubData
        if (rightSubData != null) mRightSubData = rightSubData
        if (dataFormat != null) mDataFormat = dataFormat
        if (leftWin != null) mLeftWin = leftWin
        if (leftLose != null) mLeftLose = leftLose
        if (rightWin != null) mRightWin = rightWin
        if (rightLose != null) mRightLose = rightLose
        if (leftColorId != null) mLeftColorId = leftColorId
        if (rightColorId != null) mRightColorId = rightColorId

        //填充title数据 *****************
        findViewById<TextView>(tv_bar_title).text = mTitle
        //填充左侧data数据
        findViewById<TextView>(tv_bar_left_data).text = mDataFormat?.invoke(mLeftData ?: 0.0)
            ?: mLeftData.toString()
        //填充右侧data数据
        findViewById<TextView>(tv_bar_right_data).text = mDataFormat?.invoke(mRightData ?: 0.0)
            ?: mRightData.toString()
        //设置进度条数据
        val leftData = mLeftData
        val rightData = mRightData
        // Local copies give non-null smart casts. With no totalProgress, both bars share max =
        // (left + right).toInt(): left 3.6 and right 2.7 give max 6, with progress 3 and 2. Both
        // values at 0.0 give max 0.
        if (leftData != null && rightData != null) {
            findViewById<ProgressBar>(pb_left).apply {
                // When totalProgress is given, both bars use it as max. progressFormat then maps
                // each raw value to progress, for example 0.45 to 45 when totalProgress is 100.
                max = totalProgress ?: (leftData + rightData).toInt()
                progress = progressFormat?.invoke(leftData) ?: leftData.toInt()
            }
            findViewById<ProgressBar>(pb_right).apply {
                max = totalProgress ?: (leftData + rightData).toInt()
                progress = progressFormat?.invoke(rightData) ?: rightData.toInt()
            }
        }
        //左侧赔率
        if (mLeftSubData.isNullOrEmpty()) {
            // An empty string is stored, since it is non-null, and then hidden here. Passing "" is
            // therefore how a caller hides sub text that was shown earlier, because null keeps it.
            findViewById<TextView>(tv_bar_left_sub_data).visibility = View.GONE
        } else {
            findViewById<TextView>(tv_bar_left_sub_data).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_left_sub_data).text = mLeftSubData
        }
        //右侧赔率
        if (mRightSubData.isNullOrEmpty()) {
            findViewById<TextView>(tv_bar_right_sub_data).visibility = View.GONE
        } else {
            findViewById<TextView>(tv_bar_right_sub_data).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_right_sub_data).text = mRightSubData
        }
        //设置左侧win去赔率
        if (mLeftWin != null) {
            // These count views are only ever made visible by this method; nothing here sets them
            // GONE again, so their hidden state comes only from the layout.
            findViewById<TextView>(tv_bar_left_win).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_left_win).text = mLeftWin.toString()
        }
        //设置左侧lose去赔率
        if (mLeftLose != null) {
            findViewById<TextView>(tv_bar_left_lose).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_left_lose).text = mLeftLose.toString()
        }
        //设置右侧win去赔率
        if (mRightWin != null) {
            findViewById<TextView>(tv_bar_right_win).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_right_win).text = mRightWin.toString()
        }
        //设置右侧lose去赔率
        if (mRightLose != null) {
            findViewById<TextView>(tv_bar_right_lose).visibility = View.VISIBLE
            findViewById<TextView>(tv_bar_right_lose).text = mRightLose.toString()
        }

        // Set on every call so the left bar is laid out right-to-left, as the mirror of the right
        // bar around the centered title.
        findViewById<ProgressBar>(pb_left).layoutDirection = View.LAYOUT_DIRECTION_RTL
        if (mLeftColorId != null) {
            // Expects the progress drawable to be a LayerDrawable whose layer 1 is a ScaleDrawable
            // wrapping a GradientDrawable; any other drawable structure makes these casts throw
            // ClassCastException. The color id is retained, so it is re-applied on later calls
            // too.
            findViewById<ProgressBar>(pb_left)
                .let { it.progressDrawable as LayerDrawable }
                .let {
                    (it.getDrawable(1) as ScaleDrawable)
                        .let { scale -> scale.drawable as GradientDrawable }
                        .let { shape -> shape.buildSolid(resources.getColor(mLeftColorId!!)) }
                }
        }
        // Same drawable-structure requirement as the left bar, using the retained right color id.
        if (mRightColorId != null) {
            findViewById<ProgressBar>(pb_right)
                .let { it.progressDrawable as LayerDrawable }
                .let {
                    (it.getDrawable(1) as ScaleDrawable)
                        .let { scale -> scale.drawable as GradientDrawable }
                        .let { shape -> shape.buildSolid(resources.getColor(mRightColorId!!)) }
                }
        }

        // Unlike the other arguments, the background color is not retained; it is applied only
        // when passed. The wrappers never pass it, so only direct setData callers can set it.
        if (backColorId != null) {
            findViewById<ConstraintLayout>(cl_center_title)
                .setBackgroundColor(resources.getColor(backColorId))
        }
    }
}
