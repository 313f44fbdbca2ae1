/*
 * Draws one or more line series on a grid with y labels, a zero baseline, shaded areas above and
 * below zero, x labels, optional titles, point dots and per-point drawables. setData stores each
 * series in allDataLists and widens maxX, maxY and minY. onDraw rounds those bounds to whole
 * hundreds or multiples of five, writes them back, and turns them into label steps and pixel
 * scales for the getX/getY position helpers. A touch-down records its coordinates and clears the
 * old selection. The next onDraw then picks, per series, the point nearest that x and draws a dot,
 * a dashed vertical line and a tracker view rendered to a bitmap.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.toolkit.utils.DensityUtils
import com.pellario.lib.toolkit.utils.ScreenUtils
import kotlin.math.abs

class MatchChartView : View {
    /**
     * Becomes true once a draw has finished the nearest-point search for the current touch, so
     * later redraws keep the stored selection instead of searching again.
     */
    private var hasTouched :Boolean = false

    /**
     * setData derives it from series length unless forceYLabel is set, and an all-zero range
     * forces it to 4.
     */
    var yLabelCount = 0//y轴刻度数
    /**
     * Value between neighbouring y labels, derived on each draw from the rounded range divided by
     * yLabelCount.
     */
    private var yLabelDiff = 1f//y轴刻度差
    private var xLabelDiff = 1f//x轴刻度差
    /**
     * Horizontal pixels per x step, recomputed on every draw from the view width.
     */
    private var xLabelWidth = 1f//x轴每格宽
    /**
     * Vertical pixels per y step: the view height minus text margins, divided by yLabelCount.
     */
    private var yLabelWidth = 1f//y轴每格宽
    private var labelTextColor = 0//刻度颜色
    private var lineWidth = dpToPx(0.5f) //线宽
    private var textSize = dpToPx(12f) //文字大小
    /**
     * One list per series, indexed by the posotion passed to setData; colors, drawing and touch
     * selection all use the same index.
     */
    private var allDataLists =ArrayList<ArrayList<ChartViewData>>()
    private var dataPoints = ArrayList<ChartViewData>()
    private var mYLabelList = ArrayList<Int>()
    private var topBgColor = 0//顶部背景色
    private var bottomBgColor = 0//底部背景色
    /**
     * Line colors index-aligned with allDataLists; a series past the end of this list is drawn in
     * colorPrimary.
     */
    private var dataColorList = ArrayList<Int>()
    var maxX = 0f//x轴最大值
    var maxY = 0f//y轴最大值
    var minY = 0f//y轴最小值
    /**
     * Left edge of the plot: y labels are right-aligned just left of it, and grid lines,
     * backgrounds and x positions start here.
     */
    private val yAxisXPosition = dpToPx(38f) //y轴位置
    /**
     * When non-zero, the x axis gets this many steps, x value 1 rather than 0 sits at the start,
     * and setData leaves maxX alone.
     */
    var fixedNumber = 0//x轴固定分割
    private var xLabelCount = 5//x轴分割数
    //刻度颜色
    var labelColor = 0
    private var lineSpacing = 0f
    /**
     * Builds the tracker from the selected x value, the first series' selected y, the second
     * series' selected y (0 when absent) and whether a second series with at least two points
     * exists.
     */
    var martView : ((Float, Float, Float, Boolean) -> View)? = null
    var martTop = false//traker 是否固定在顶部 y“0”
    var lastDataFormatter :((Float)->String)? = null

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var formatter: ChartFormatter? = null
    /**
     * Its y transform reshapes data values before getYPosition maps them to pixels; maxY itself is
     * not passed through it.
     */
    private var dataFormatter: ChartDataFormatter? = null

    /**
     * Turns axis values into label text; an empty result makes the chart print the raw number
     * instead.
     */
    interface ChartFormatter {
        fun xFormatter(value: Float): String
        fun yFormatter(value: Float): String
    }

    interface ChartDataFormatter {
        fun xFormatter(value: Float): Float
        fun yFormatter(value: Float): Float
    }


    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(mContext, attrs, defStyleAttr) { initGone() }

     /**
      * When false, touches are ignored and no selection dot, tracker or highlight line is drawn.
      */
     var canTouch = true
    /**
     * 0 from 0 label 还是从1开始 标记
     */
    var xFrom0Label = true

    /**
     * screenWidth comes from ScreenUtils rather than the view width, and is later used to keep the
     * last-value label and the tracker from running past the right edge.
     */
    private fun initGone() {
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE
        screenWidth = ScreenUtils.getScreenWidth(context)
        labelTextColor = resources.getColor(R.color.textColorTertiary)
        labelColor = resources.getColor(R.color.divideLineGray)
        lineZeroColor = resources.getColor(R.color.textColorSecondary)
    }

    private val dp_15: Int                   by lazy { DensityUtils.dp2px(context , 15f) }
    private val dp_20: Int                   by lazy { DensityUtils.dp2px(context , 20f) }
    private val dp_30: Int                   by lazy { DensityUtils.dp2px(context , 30f) }
    var upTitle = ""
    var bottomTitle = ""
    var circleRadius =  10f
    var upTextColor = 0
    //是否显示圆点
    var drawPoint = false
    var bottomTextColor =0
    var forceYLabel = false
    /**
     * Entries are indexed by point position, not by series, so drawable i goes on point i of every
     * series.
     */
    val drawableList = java.util.ArrayList<Drawable?>()
    var drawHighLight = true
    /**
     *  y 轴基线文字
     */
    var lineTitle  = "0"
    /**
     * 是否显示x轴标签
     */
    var drawXLabel =true

    /**
     *  x轴特殊文字
     */
    var xLabelSpecialTitle = ""

    /**
     * y 基线颜色
     */
    @ColorInt
    var lineZeroColor = 0
    var screenWidth= 0
    /**
     * x and y of the last touch-down; only the x is compared against point positions.
     */
    private val lastClickPosition : Array<Float> = arrayOf(0f, 0f)
    private var lastTouchOffset  =0f
    /**
     * This and the next two maps are keyed by series index and hold the selected point's pixel x,
     * pixel y and data y; they outlive redraws until the next touch-down clears them.
     */
    private var nearlyClickPositionXList =SparseArray<Float>()
    private val nearlyClickPositionYList = SparseArray<Float>()
    var xLabelTextSize = dpToPx(8f)
    var showLastData: Boolean = false
    @ColorInt
    var lastTextColor = 0
    private val nearlyClickDataYList = SparseArray<Float>()

    /**
     * Each pass recomputes the scales from maxX, maxY, minY and the current size, so changes to
     * those fields take effect on the next invalidate.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (allDataLists.isNullOrEmpty()){
            paint.color = labelTextColor
            paint.textSize = dpToPx(12f) //文字大小
            paint.textAlign = Paint.Align.CENTER
            paint.style = Paint.Style.FILL
            canvas.drawText("",width/2f,height/2f,paint)
        }else {
            //X轴刻度差
            xLabelWidth = if (xLabelCount == 2) {
                (width - yAxisXPosition) / 2
            } else {
                (width - textSize * 5) / xLabelCount
            }
            // The step width just computed keeps five text sizes of margin, except that two steps
            // split the width right of the axis in half. Example: maxX 15 over 5 steps gives 3 per
            // label, while maxX 0 keeps the previous step.
            if (maxX != 0f){
                xLabelDiff = maxX / xLabelCount
            }
            // Range spans zero: unless forceYLabel is set, maxY is rounded up and minY down to
            // whole hundreds. Example: 250 and -30 become 300 and -100 (toInt truncates -0.3 to 0,
            // then minus one), so 4 labels give a step of 100.
            if (maxY > 0 && minY < 0) {
                if (!forceYLabel) {
                    if (maxY %100!=0f){
                        maxY = ((maxY/100).toInt()+1)*100f
                    }
                    if (minY %100!=0f){
                        minY = ((minY/100).toInt()-1)*100f
                    }
                }
                yLabelDiff = (maxY - minY) / yLabelCount
            } else if (maxY == 0f && minY == 0f) {
                // No range at all: default to -100..100. With forceYLabel the bounds are kept, but
                // the step of 50 and the count of 4 are still forced.
                if (!forceYLabel) {
                    maxY = 100f
                    minY = -100f
                    yLabelCount = 4
                }
                yLabelDiff = 50f
                yLabelCount = 4
            } else {
                // All values at or below zero: the top becomes 0 and the steps cover only |minY|.
                // Example: minY -130 becomes -200, and 4 labels give a step of 50.
                if (maxY <= 0) {
                    if (!forceYLabel) {
                        maxY = 0f
                        if (minY % 100 != 0f) {
                            minY = ((minY / 100).toInt() - 1) * 100f
                        }
                    }
                    //Y轴 最小数为负
                    yLabelDiff = abs(minY) / yLabelCount
                } else if (minY >= 0 && maxY > 0) {
                    // Non-negative data: the bottom is pinned to 0 and the top is rounded up to a
                    // hundred, e.g. 120 becomes 200.
                    if (!forceYLabel) {
                        minY = 0f
                        if (maxY % 100 != 0f) {
                            maxY = ((maxY / 100).toInt() + 1) * 100f
                        }
                    }
                    //Y轴 最小数大于等于0
                    yLabelDiff = maxY / yLabelCount
                }
            }
            // Leaves four text heights of room when x labels are drawn below the plot, two
            // otherwise.
            yLabelWidth = if (drawXLabel){ (height - textSize * 4) / yLabelCount}else{
                (height - textSize *2) / yLabelCount }
            paint.textSize = textSize
            paint.style = Paint.Style.FILL
            /***
             * draw label
             */
            paint.textSize = textSize
            paint.textAlign = Paint.Align.RIGHT
            paint.strokeWidth = 0f
            var lastLineY = 0f
            for (i in 0.. yLabelCount) {
                var yValue = maxY - yLabelDiff * i
                // A label within half a step of zero is skipped because the zero line gets its own
                // text, lineTitle, below.
                if (Math.abs(yValue -0f) < yLabelDiff /2){
                    continue
                }
                paint.style = Paint.Style.FILL
                val labelValue =  formatter?.yFormatter(yValue)?: ""
                paint.setColor(labelTextColor)
                canvas.drawText(if (labelValue.isNotEmpty()) "$labelValue" else "${yValue}",
                    yAxisXPosition-dpToPx(3f), getYTextPosition(yValue), paint
                )
                //画y轴刻度
                paint.pathEffect =null
                paint.style = Paint.Style.STROKE
                // Kept so that, after the loop, it holds the lowest grid line, which bounds the
                // plot.
                lastLineY = getYPosition(yValue)
                paint.color = labelColor
                canvas.drawLine(yAxisXPosition, lastLineY, width.toFloat(), lastLineY, paint)
            }
            //画y轴0刻度
            var positionY_0 = getYTextPosition(0f)
            // Pixel y of value 0, where the upper and lower shading meet.
            var positionY_X0 = getYPosition(0f)
            paint.color =  labelTextColor
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            canvas.drawText(lineTitle, yAxisXPosition, positionY_0, paint)
            //画y轴0刻度基线
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = lineWidth
            paint.color = lineZeroColor
            canvas.drawLine(yAxisXPosition, positionY_X0, width.toFloat(), positionY_X0, paint)
            paint.style = Paint.Style.FILL
            //画Y轴基线长度
            val maxLineY = Math.max(lastLineY,  positionY_0)
            paint.style = Paint.Style.STROKE
            paint.setStrokeWidth(1f)
            paint.setPathEffect(null)
            paint.color = labelColor
            paint.setColor(ContextCompat.getColor(context, R.color.textColorTertiary))
            // maxLineY, the lower of the last grid line and the zero label, serves as the plot
            // bottom for this axis line, the lower shading, the x labels, the bottom title and the
            // highlight line.
            canvas.drawLine(yAxisXPosition, getYPosition(maxY), yAxisXPosition, maxLineY, paint)

            // Only the signs present are shaded: topBgColor from the top of the view down to zero,
            // bottomBgColor from zero down to the plot bottom.
            if (maxY >0 && minY < 0){
                paint.color = topBgColor
                canvas.drawRect(yAxisXPosition, 0F, width.toFloat(), positionY_X0,paint)
                paint.color = bottomBgColor
                canvas.drawRect(yAxisXPosition, positionY_X0, width.toFloat(), maxLineY,paint)
            }else if (maxY <= 0){
                paint.color = bottomBgColor
                canvas.drawRect(yAxisXPosition, positionY_X0, width.toFloat(), maxLineY,paint)
            }else if (minY >= 0){
                paint.color = topBgColor
                canvas.drawRect(yAxisXPosition, 0F, width.toFloat(), positionY_X0,paint)
            }
            paint.setColor(labelTextColor)
            paint.textAlign = Paint.Align.CENTER
            paint.style = Paint.Style.FILL
            if (drawXLabel) {
                for (i in 0..xLabelCount) {
                    // Labels run from 0 to xLabelCount steps of xLabelDiff, placed three text
                    // sizes below the plot bottom.
                    var xValue = xLabelDiff * i
                    val labelXValue = formatter?.xFormatter(xValue) ?: ""
                    canvas.drawText(
                        if (labelXValue.isNotEmpty()) labelXValue else "${xValue}",
                        getXTextPosition(xValue), textSize*3+ maxLineY, paint
                    )
                }
            }
            if (xLabelSpecialTitle.length>0){
                // Drawn near the right edge, shifted left by its length measured in xLabelTextSize
                // units.
                canvas.drawText(xLabelSpecialTitle,
                    width - (xLabelSpecialTitle.length-1)*xLabelTextSize,
                    2.2f*xLabelTextSize+maxLineY,paint)
            }
            paint.style = Paint.Style.STROKE
            for (index  in allDataLists.indices) {
                paint.style = Paint.Style.STROKE
                val path = Path()
                if (dataColorList.lastIndex >= index) {
                    paint.color = dataColorList[index]
                } else {
                    paint.color = resources.getColor(R.color.colorPrimary)
                }
                val dataList = allDataLists[index]
                for (i in dataList.indices) {
                    var chartViewData = dataList[i]
                    val positionX = getXTextPosition(chartViewData.xData)
                    val positionY = getYPosition(chartViewData.yData)
                    // With xFrom0Label false, point 0 is skipped entirely (no path, dot, label or
                    // selection) and the path starts at the second point.
                    if (i == 0 ) {
                        if (!xFrom0Label) continue
                        path.moveTo(positionX, positionY)
                    }else     if (i ==1&&!xFrom0Label) {
                        path.moveTo(positionX, positionY)
                    }
                    else{
                            path.lineTo(positionX,positionY)
                    }
                    if (drawPoint) {
                        paint.style = Paint.Style.FILL
                        canvas .drawCircle(positionX, positionY, circleRadius, paint) }
                    if (showLastData && i ==dataList.lastIndex) {
                        val chartViewData = chartViewData.yData
                        paint.style = Paint.Style.FILL
                        paint.color = lastTextColor
                        // lastDataFormatter takes precedence over the y formatter. With neither
                        // set, the label is empty.
                        val yTitle = lastDataFormatter?.invoke(chartViewData) ?: formatter?.yFormatter(chartViewData) ?: ""
                        // If the label placed 20dp right of the point would pass 20dp from the
                        // screen edge, it is centred above a non-negative value or below a
                        // negative one; otherwise it is centred 30dp to the right. Example:
                        // screenWidth 1080 and dp_20 60 with a point at x 1000 give 1060 > 1020,
                        // so the label goes above.
                        if (dp_20+positionX > screenWidth - dp_20){
                            val offset = if (chartViewData >= 0){
                                    positionY - textSize
                                }else{
                                    textSize*2+positionY
                                 }
                            canvas.drawText(yTitle,positionX,offset,paint)
                        }else{
                            canvas.drawText(yTitle,dp_30+positionX,   textSize/2+positionY,paint)
                        }
            }
                    // Runs only on the first draw after a touch-down. Points at or left of the
                    // touch keep overwriting the series' choice, and a point right of it wins only
                    // if at least as close. On the last series, a match or the first right-side
                    // point ends the search. Example: touch at 110 with points at 100 and 130
                    // keeps 100, since 20 > 10.
                    if (canTouch && findNearlyPosition && !hasTouched) {
                        if (positionX == lastClickPosition[0]){
                            nearlyClickPositionXList.put(index,positionX)
                            nearlyClickPositionYList.put(index,positionY)
                            nearlyClickDataYList.put(index,dataList[i].yData)
                            if (index == allDataLists.lastIndex){
                                findNearlyPosition = false
                                hasTouched=true
                            }
                          } else if (positionX < lastClickPosition[0]){
                            nearlyClickPositionXList.put(index,positionX)
                            nearlyClickPositionYList.put(index,positionY)
                            nearlyClickDataYList.put(index,dataList[i].yData)

                        }else if (positionX > lastClickPosition[0]){
                            if (nearlyClickPositionXList[index] == null){
                                nearlyClickPositionXList.put(index,positionX)
                                nearlyClickPositionYList.put(index,positionY)
                                nearlyClickDataYList.put(index,dataList[i].yData)
                            }else{
                                if (abs(positionX - lastClickPosition[0]) <=
                                    abs(nearlyClickPositionXList[index] -lastClickPosition[0])){
                                    nearlyClickPositionXList.put(index,positionX)
                                    nearlyClickPositionYList.put(index,positionY)
                                    nearlyClickDataYList.put(index,dataList[i].yData)
                                }
                        }
                            if (index == allDataLists.lastIndex){
                                findNearlyPosition = false
                                hasTouched=true
                            }
                        }
                    }
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = lineWidth
                canvas.drawPath(path, paint)
                // Dot on this series' selected point, in the series color.
                if (canTouch){
                    if (nearlyClickPositionXList[index] != null && nearlyClickPositionYList[index] != null){
                        paint.style = Paint.Style.FILL
                        canvas.drawCircle(nearlyClickPositionXList[index], nearlyClickPositionYList[index],
                            circleRadius, paint)
                    }
                }
            }
            // The tracker needs a selection and at least two points in the first series, and it is
            // positioned from series 0's selected point only.
            if (canTouch && nearlyClickDataYList.size() > 0 && allDataLists.isNotEmpty() &&allDataLists[0].size > 1){
                //画托底
                val view = if (this.martView != null) {
                    martView!!.invoke(getXData(nearlyClickPositionXList[0]), nearlyClickDataYList[0] ,
                        if(nearlyClickDataYList.size() < 2 ||nearlyClickDataYList[1] == null) 0f
                        else nearlyClickDataYList[1]
                    ,
                        nearlyClickDataYList.size() >= 2 && allDataLists.size >= 2 && allDataLists[1].size >= 2
                    )
                } else {
                    null
                }
                view?.let {
                    val bitmap = convertViewToBitmap(it)
                    // Placed at the point's x, or shifted to end there if it would reach within
                    // 15dp of the screen's right edge.
                    var yValue =  if (nearlyClickPositionXList[0] + bitmap.width > screenWidth -dp_15){
                        (nearlyClickPositionXList[0]-bitmap.width)
                    }else{
                        nearlyClickPositionXList[0]
                    }
                    // Centred vertically on the point and clamped to the top, or pinned to the top
                    // when martTop is set.
                    var bitmapY = nearlyClickPositionYList[0]-bitmap.height/2
                    if (bitmapY < 0) {
                        bitmapY = 0f
                    }
                    if (this.martTop) {
                        bitmapY = 0f
                    }
                    canvas.drawBitmap(bitmap, yValue, bitmapY, paint)
                    paint.color = resources.getColor(R.color.textColorPrimary)
                    paint.style = Paint.Style.STROKE
                    // Dashes 15px on, 5px off, running from the top of the view to the plot
                    // bottom.
                    paint.setPathEffect(DashPathEffect(floatArrayOf(15f, 5f), 0f))
                    if (this.drawHighLight){
                        val path = Path()
                        path.moveTo(nearlyClickPositionXList[0], 0f)
                        path.lineTo(nearlyClickPositionXList[0], maxLineY)
                        canvas.drawPath(path, paint)
                    }
                }
            }
            // The search ends after one draw whatever happened above, so a redraw without a new
            // touch-down reuses the stored selection.
            hasTouched=true
            findNearlyPosition = false
            // The bottom title is drawn only when upTitle is non-empty, one text size above the
            // plot bottom.
            if (upTitle.length>0){
                paint.pathEffect = null
                paint.textAlign = Paint.Align.LEFT
                paint.style = Paint.Style.FILL
                paint.color = upTextColor
                canvas.drawText(upTitle, yAxisXPosition + textSize *0.6f,textSize*1.5f,paint)
                paint.color = bottomTextColor
                canvas.drawText(bottomTitle, yAxisXPosition + textSize *0.6f, maxLineY -textSize,paint)
            }
            if (drawableList.isNotEmpty()){
                for (index  in allDataLists.indices) {
                    paint.style = Paint.Style.STROKE
                    if (dataColorList.lastIndex >= index) {
                        paint.color = dataColorList[index]
                    } else {
                        paint.color = resources.getColor(R.color.colorPrimary)
                    }
                    val dataList = allDataLists[index]
                    for (i in dataList.indices) {
                        val positionX =  getXTextPosition(dataList[i].xData)
                        val positionY = getYPosition(dataList[i].yData)
                        // Same skip rule as the path: with xFrom0Label false, point 0 gets no
                        // drawable, nor does any point past the end of drawableList. Each drawable
                        // is drawn 20dp square centred on its point.
                        if ((i != 0 || xFrom0Label) && i <= drawableList.lastIndex) {
                            val value = drawableList[i]
                            if (value != null) {
                                drawImage(canvas, value, positionX.toInt(), positionY.toInt(), dp_20, dp_20)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Measures the view unconstrained and lays it out at its natural size before taking its
     * drawing cache, so the tracker appears at whatever size its content asks for.
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }
    /**
     * Resizes the drawable to width by height while keeping its current left and top, then shifts
     * the canvas by half that size, so it is centred on (x, y) when its bounds start at the
     * origin.
     */
    fun drawImage(canvas: Canvas, drawable: Drawable, x: Int, y: Int, width: Int, height: Int) {
        val rect = Rect()
        drawable.copyBounds(rect)
        drawable.setBounds(rect.left, rect.top, rect.left + width, rect.top + height)
        val saveCount = canvas.save()
        canvas.translate(x - width / 2f, y - height / 2f)
        drawable.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
    /**
     * Takes color resource ids; the top color fills above the zero line and the bottom color below
     * it.
     */
    fun setBgColor(@ColorRes topColor: Int , @ColorRes bottomColor: Int){
        this.topBgColor = resources.getColor(topColor)
        this.bottomBgColor = resources.getColor(bottomColor)
    }
    /**
     * Replaces the color of series posotion if it exists; otherwise the color is appended, so an
     * index past the end lands in the next free slot rather than at posotion.
     */
    fun setLineColor(@ColorRes color: Int , posotion:Int = 0){
        if (dataColorList.lastIndex >= posotion){
            dataColorList.set(posotion,resources.getColor(color))
        }else{
            dataColorList.add(resources.getColor(color))
        }
    }

    private var findNearlyPosition = false
    /**
     * Only touch-down is acted on: it records the position, clears the previous selection and
     * requests the redraw that performs the search, while moves and lifts leave the selection as
     * it is.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (canTouch){
            if (event?.action == MotionEvent.ACTION_DOWN){
                findNearlyPosition = true
                lastClickPosition[0] = event.x
                lastClickPosition[1] = event.y
                lastTouchOffset= 0f
                nearlyClickPositionXList.clear()
                nearlyClickPositionYList.clear()
                nearlyClickDataYList.clear()
                hasTouched = false
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }
    fun setAxisTextSize(textSize: Float) {
        // The value is in dp and is converted to pixels; label sizes and every margin derived from
        // textSize change on the next draw.
        this.textSize = dpToPx(textSize)
    }
    fun setDataFormatter(formatter: ChartDataFormatter) {
        this.dataFormatter = formatter
    }
    fun setFormatter(formatter: ChartFormatter) {
        this.formatter = formatter
    }
    /**
     * Get The X position
     */
    private fun getXPosition(xValue: Float): Float {
        return 80f +  xValue / xLabelDiff * xLabelWidth
    }

    /**
     * Get The Y position
     */
    private fun getYPosition(yValue: Float): Float {
        // Distance below maxY in value units times pixels per unit, offset by half a text size so
        // maxY sits at textSize/2. Example: maxY 300, step 100, yLabelWidth 50 and textSize 36 map
        // value 0 to 300*50/100+18 = 168.
        val value = if (dataFormatter == null) abs((yValue - maxY)) * yLabelWidth / yLabelDiff else {
            abs(dataFormatter!!.yFormatter(yValue) - maxY) * yLabelWidth / yLabelDiff
        }
        return     textSize / 2+value
    }
    /**
     * Get The X Data of the click point
     */
    private fun getXData(xPosition: Float): Float {
        // The inverse of getXTextPosition: with fixedNumber set, x value 1 sits 20dp right of the
        // axis.
        return if (fixedNumber == 0) (xPosition - yAxisXPosition) / xLabelWidth * xLabelDiff
        else (xPosition - yAxisXPosition - dp_20) / xLabelWidth * xLabelDiff + 1

    }
    /**
     * Get The Y position of  Text Draw
     */
    private fun getYTextPosition(yValue: Float): Float {
        // Shifts the baseline so the text is vertically centred on the value's y.
        return getYPosition(yValue)+(paint.fontMetrics.descent-paint.fontMetrics.ascent)/2-paint.fontMetrics.bottom
    }
    /**
     * Get The X position of Text Draw
     */
    private fun getXTextPosition(xValue: Float): Float {
        var x = 0f
        // With fixedNumber 0, value 0 sits on the axis; otherwise value 1 sits 20dp right of it.
        // Example: axis at 100px, step 2 and step width 120 put value 3 at 100+1.5*120 = 280.
        x =      if (fixedNumber ==0){
            yAxisXPosition + xValue / xLabelDiff * xLabelWidth
        } else{
            yAxisXPosition + (xValue-1) / xLabelDiff * xLabelWidth + dp_20
        }
        return x
    }
    /**
     * Stores the series at posotion, appending when past the end, and widens the bounds; since
     * maxY and minY start at 0, the range always includes zero unless forceYLabel is set.
     * yLabelCount becomes 6 for six or more points, else size+1 once size reaches the current
     * count: a first 3-point series gives 4, and a later 2-point one keeps 4. maxX is raised to at
     * least 5 and then to a multiple of 5, e.g. 12 becomes 15. An empty list is stored but
     * triggers no redraw.
     */
    fun setData(dataList: ArrayList<ChartViewData>, posotion: Int  = 0) {
        if (allDataLists.lastIndex >= posotion){
            allDataLists[posotion] = dataList
        }else{
            allDataLists.add(dataList)
        }
        if (dataList.isNotEmpty()){
            for (data in dataList) {
                if (!forceYLabel) {
                    maxY = Math.max(maxY, data.yData)
                    minY = Math.min(minY, data.yData)
                }
                if (fixedNumber == 0) {
                    maxX = Math.max(maxX, data.xData)
                }
            }
            if (!forceYLabel) {
                when {
                    dataList.size >= 6 -> {
                        yLabelCount = 6
                    }
                    dataList.size >= yLabelCount -> {
                        yLabelCount = dataList.size + 1
                    }
                }
            }
            if (fixedNumber == 0) {//是否有固定分割
                if(maxX <= 5){
                    maxX = 5f
                    xLabelCount = 5
                }
                if(maxX %5 != 0f){
                    maxX = (maxX + 5 - maxX %5)
                }
            }else{
                xLabelCount = fixedNumber
            }
            invalidate()
        }
    }

}
