/*
 * Draws one comparison row: a centred title between a left and a right number, two progress bars
 * that share one maximum, optional sub-labels, and optional win and lose counts. The layout is
 * inflated once at construction. setUIStyle picks sizes and margins, and setData is the one path
 * that writes state into the views. setLeftData and setRightData forward to setData with the other
 * side passed as -1.0, so that side's stored value is kept. Each setData call merges its usable
 * arguments into the fields and then redraws from the merged fields, so values last across calls
 * until they are overwritten.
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
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt

class ViewHorizontalCenterTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var mTitle = ""
    /**
     * Both sides start at 0.0, so a side that was never set shows 0.0 (or the formatter's text for
     * 0.0) and adds nothing to the shared bar maximum.
     */
    private var mLeftData: Double? = 0.0
    private var mRightData: Double? = 0.0
    /**
     * A null or empty value hides the matching sub-label on the next redraw.
     */
    private var mLeftSubData: String? = null
    private var mRightSubData: String? = null
    /**
     * Once set, the formatter replaces Double.toString for both number labels in every later
     * setData call.
     */
    private var mDataFormat: ((Double) -> String)? = null
    /**
     * Win and lose counts; only a non-null value shows and fills its label.
     */
    private var mLeftWin: Int? = null
    private var mLeftLose: Int? = null
    private var mRightWin: Int? = null
    private var mRightLose: Int? = null
    /**
     * Colour resource ids applied to the fill layer of each bar on every redraw.
     */
    private var mLeftColorId: Int? = null
    private var mRightColorId: Int? = null

    init {
        // Attaches the inflated children under this view so the ids looked up by every method
        // below resolve inside it.
        View.inflate(context, R.layout.view_horizontal_match_bar_with_center_title, this)
    }

    /**
     * Applies one of three size presets; any other value leaves the views as they are. Widths are
     * in dp, converted by dpToPxInt, and the float textSize setter takes sp.
     */
    fun setUIStyle(style: Int) {
        when (style) {
            0 -> {
                findViewById<TextView>(R.id.tv_bar_title).textSize = 11f
                findViewById<TextView>(R.id.tv_bar_title).width = 45f.dpToPxInt()

                findViewById<TextView>(R.id.tv_bar_left_data).textSize = 13f
                findViewById<TextView>(R.id.tv_bar_left_data).width = 35f.dpToPxInt()
                findViewById<TextView>(R.id.tv_bar_right_data).textSize = 13f
                findViewById<TextView>(R.id.tv_bar_right_data).width = 35f.dpToPxInt()

                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    8f.dpToPxInt()


            }

            // Same text sizes as style 0, but much narrower labels: the title is 20dp wide and
            // each number is 15dp wide.
            1 -> {
                findViewById<TextView>(R.id.tv_bar_title).textSize = 11f
                findViewById<TextView>(R.id.tv_bar_title).width = 20f.dpToPxInt()

                findViewById<TextView>(R.id.tv_bar_left_data).textSize = 13f
                findViewById<TextView>(R.id.tv_bar_left_data).width = 15f.dpToPxInt()
                findViewById<TextView>(R.id.tv_bar_right_data).textSize = 13f
                findViewById<TextView>(R.id.tv_bar_right_data).width = 15f.dpToPxInt()

                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    8f.dpToPxInt()
            }

            // Uses smaller text and cuts the outer bar margins from 8dp to 2dp, so the bars gain
            // width at the row's edges.
            2 -> {
                findViewById<TextView>(R.id.tv_bar_title).textSize = 10f
                findViewById<TextView>(R.id.tv_bar_title).width = 32f.dpToPxInt()

                findViewById<TextView>(R.id.tv_bar_left_data).textSize = 11f
                findViewById<TextView>(R.id.tv_bar_left_data).width = 20f.dpToPxInt()
                findViewById<TextView>(R.id.tv_bar_right_data).textSize = 11f
                findViewById<TextView>(R.id.tv_bar_right_data).width = 20f.dpToPxInt()

                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    8f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_left).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    2f.dpToPxInt()
                (findViewById<ProgressBar>(R.id.pb_right).layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    2f.dpToPxInt()
            }
        }
    }

    /**
     * Shows an empty row without touching the stored fields, so a later setData call still merges
     * with the older values.
     */
    fun setNull(title: String, isPercent: Boolean = false) {
        findViewById<TextView>(R.id.tv_bar_title).text = title

        // isPercent picks "0%" over "0.0" for both number labels.
        findViewById<TextView>(R.id.tv_bar_right_data).text= if (isPercent) "0%" else "0.0"
        findViewById<TextView>(R.id.tv_bar_left_data).text = if (isPercent) "0%" else "0.0"

        // A max of 100 with progress 0 draws each bar empty, whatever max it had before.
        findViewById<ProgressBar>(R.id.pb_left).max = 100
        findViewById<ProgressBar>(R.id.pb_left).progress = 0

        findViewById<ProgressBar>(R.id.pb_right).max = 100
        findViewById<ProgressBar>(R.id.pb_right).progress = 0
    }

    /**
     * Updates only the right side. leftData -1.0 fails the >= 0.0 check in setData, so the stored
     * left value is kept and still counts toward the bar total. Example: with 3.0 stored on the
     * left, setRightData(title, 5.0) gives both bars max 8, left progress 3 and right progress 5.
     */
    fun setRightData(
        title: String,
        rightData: Double = 0.0,
        rightSubData: String? = null,
        dataFormat: ((Double) -> String)? = null,
        rightWin: Int? = null,
        rightLose: Int? = null,
        @ColorRes rightColorId: Int? = null,
        totalProgress: Int? = null,
        progressFormat: ((Double) -> Int)? = null,
    ) {
        this.setData(
            title = title,
            rightData = rightData,
            leftData = -1.0,
            rightSubData = rightSubData,
            dataFormat = dataFormat,
            rightWin = rightWin,
            rightLose = rightLose,
            rightColorId = rightColorId,
            totalProgress = totalProgress,
            progressFormat = progressFormat
        )
    }

    /**
     * Mirror of setRightData: rightData -1.0 keeps the stored right value, which still sets the
     * shared maximum.
     */
    fun setLeftData(
        title: String,
        leftData: Double = 0.0,
        leftSubData: String? = null,
        dataFormat: ((Double) -> String)? = null,
        leftWin: Int? = null,
        leftLose: Int? = null,
        @ColorRes leftColorId: Int? = null,
        totalProgress: Int? = null,
        progressFormat: ((Double) -> Int)? = null,
    ) {
        this.setData(
            title = title,
            leftData = leftData,
            rightData = -1.0,
            leftSubData = leftSubData,
            dataFormat = dataFormat,
            leftWin = leftWin,
            leftLose = leftLose,
            leftColorId = leftColorId,
            totalProgress = totalProgress,
            progressFormat = progressFormat
        )
    }

    /**
     * Merges its arguments into the fields, then redraws every view from the fields.
     * totalProgress, progressFormat, backColorId and textSize act on this call only and are not
     * stored, so a later setLeftData or setRightData call without them falls back to the default
     * maximum and truncation.
     */
    fun setData(
        title: String,
        leftData: Double = 0.0,
        rightData: Double = 0.0,
        leftSubData: String? = null,
        rightSubData: String? = null,
        dataFormat: ((Double) -> String)? = null,
        leftWin: Int? = null,
        leftLose: Int? = null,
        rightWin: Int? = null,
        rightLose: Int? = null,
        @ColorRes leftColorId: Int? = null,
        @ColorRes rightColorId: Int? = null,
        totalProgress: Int? = null,
        progressFormat: ((Double) -> Int)? = null,
        @ColorRes backColorId: Int? = null,
        textSize: Int? = null,
    ) {
        // The title is always replaced, unlike the other fields, which ignore null or negative
        // arguments.
        this.mTitle = title
        // the title's size in sp, when given (the squad tab's bars use a smaller one)
        if (textSize != null)
            findViewById<TextView>(R.id.tv_bar_title).textSize = textSize.toFloat()
        // A negative value keeps the previous data of that side
        if (leftData >= 0.0)
            this.mLeftData = leftData
        if (rightData >= 0.0)
            this.mRightData = rightData
        // A null argument keeps the stored sub-text, so a sub-label once shown stays until a new
        // string arrives.
        if (leftSubData != null)
            this.mLeftSubData = leftSubData
        if (rightSubData != null)
            this.mRightSubData = rightSubData
        if (dataFormat != null)
            this.mDataFormat = dataFormat
        if (leftWin != null)
            this.mLeftWin = leftWin
        if (leftLose != null)
            this.mLeftLose = leftLose
        if (rightWin != null)
            this.mRightWin = rightWin
        if (rightLose != null)
            this.mRightLose = rightLose
        if (leftColorId != null)
            this.mLeftColorId = leftColorId
        if (rightColorId != null)
            this.mRightColorId = rightColorId

        findViewById<TextView>(R.id.tv_bar_title).text = this.mTitle
        // With no formatter the label shows Double.toString, so 3.0 shows as "3.0".
        findViewById<TextView>(R.id.tv_bar_left_data).text = mDataFormat?.invoke(this.mLeftData ?: 0.0) ?: this.mLeftData.toString()
        findViewById<TextView>(R.id.tv_bar_right_data).text = mDataFormat?.invoke(this.mRightData ?: 0.0) ?: this.mRightData.toString()

        if (this.mLeftData != null && this.mRightData != null) {
            // Both bars get the same maximum so their fills are comparable. By default that
            // maximum is the sum of the two values truncated to Int. Example: left 2.5 and right
            // 1.5 give max 4, with progress 2 and 1. Passing totalProgress 10 instead keeps the
            // progress at 2 and 1 but out of 10.
            findViewById<ProgressBar>(R.id.pb_left).max = totalProgress ?: (this.mLeftData!! + this.mRightData!!).toInt()
            // progressFormat maps a raw value to a bar position; for example { (it * 100).toInt()
            // } turns 0.45 into 45 rather than 0. Without it the value is truncated toward zero.
            findViewById<ProgressBar>(R.id.pb_left).progress = progressFormat?.invoke(this.mLeftData!!) ?: this.mLeftData!!.toInt()
            findViewById<ProgressBar>(R.id.pb_right).max = totalProgress ?: (this.mLeftData!! + this.mRightData!!).toInt()
            findViewById<ProgressBar>(R.id.pb_right).progress = progressFormat?.invoke(this.mRightData!!) ?: this.mRightData!!.toInt()
        }

        // isNullOrEmpty makes an empty string hide the label too. Because null never overwrites
        // the field, passing "" is the only way to hide a sub-label that was shown.
        if (this.mLeftSubData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_bar_left_sub_data).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_bar_left_sub_data).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_left_sub_data).text = this.mLeftSubData
        }

        if (this.mRightSubData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_bar_right_sub_data).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_bar_right_sub_data).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_right_sub_data).text = this.mRightSubData
        }


        // These count labels are only made visible here. A null count leaves its label as it was,
        // and a stored count cannot be cleared because null arguments are ignored.
        if (this.mLeftWin != null) {
            findViewById<TextView>(R.id.tv_bar_left_win).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_left_win).text = this.mLeftWin.toString()
        }
        if (this.mLeftLose != null) {
            findViewById<TextView>(R.id.tv_bar_left_lose).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_left_lose).text = this.mLeftLose.toString()
        }
        if (this.mRightWin != null) {
            findViewById<TextView>(R.id.tv_bar_right_win).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_right_win).text = this.mRightWin.toString()
        }
        if (this.mRightLose != null) {
            findViewById<TextView>(R.id.tv_bar_right_lose).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_bar_right_lose).text = this.mRightLose.toString()
        }

        // The left bar fills from right to left
        findViewById<ProgressBar>(R.id.pb_left).layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The fill is recoloured through a cast chain. It expects progressDrawable to be a
        // LayerDrawable whose layer 1 is a ScaleDrawable wrapping a GradientDrawable; any other
        // structure throws ClassCastException.
        if (this.mLeftColorId != null) {
            ((((findViewById<ProgressBar>(R.id.pb_left).progressDrawable as LayerDrawable).getDrawable(1) as ScaleDrawable)
                .drawable as GradientDrawable)
                .buildSolid(resources.getColor(this.mLeftColorId!!)))
        }

        // The right bar needs the same layer structure as the left one.
        if (this.mRightColorId != null) {
            ((((findViewById<ProgressBar>(R.id.pb_right).progressDrawable as LayerDrawable).getDrawable(1) as ScaleDrawable)
                .drawable as GradientDrawable)
                .buildSolid(resources.getColor(this.mRightColorId!!)))
        }

        // The title container's background is set only when given and is not stored, so it stays
        // until another call passes a colour.
        if (backColorId != null) {
            findViewById<ConstraintLayout>(R.id.cl_center_title).setBackgroundColor(
                resources.getColor(backColorId)
            )
        }
    }
}
