/*
 * Draws a six-axis radar chart that compares a team's values with average values, with a colour
 * legend above it. setData stores the titles and RadarData entries and invalidates the view.
 * onDraw needs at least six entries: it lays out the legend, sizes the hexagon from the space left
 * after reserving room for labels, then draws rings, axes, the average polygon, the team polygon
 * and the labels in that order. All helpers share one Paint and the companion radius that
 * VertexCoordinate reads. Paint state such as text alignment carries over from one helper to the
 * next, so the call order in onDraw matters.
 */
package com.seltetix.score.team.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.seltetix.score.team.R
import com.pellario.lib.datetime.DateUtils
import com.pellario.lib.datetime.formatValue
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.rx.ext.spToPxFloat
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val TAG = " RadarView "


    /** 雷达数据类型 */
    enum class RadarType { PERCENT, TIME, FLOAT }

    /** 单条数据集 */
    data class RadarData(
        val label: String,
        val value: Double,          // 球队数值
        val avgValue: Double,       // 平均值
        val maxValue:Double = 100.0,
        val type: RadarType = RadarType.PERCENT
    ) {
        /** 百分比格式化保留一位小数 */
        private fun formatOneDecimal(v: Double): String {
            // Keeps one decimal using DecimalFormat's default half-even rounding and the default
            // locale's decimal symbol, so 45.67 becomes "45.7".
            return DecimalFormat("0.0").format(v)
        }

        /** 按类型格式化：
         *  - PERCENT -> "ddd.d%"
         *  - TIME    -> DateUtils.formatMinutesSeconds
         *  - FLOAT   -> formatValue
         */
        fun formatValue(v: Double): String = when (type) {
            // Adds a percent sign to the one-decimal text, so 45.67 becomes "45.7%".
            RadarType.PERCENT -> "${formatOneDecimal(v)}%"
            // The value is truncated toward zero before formatting, so 90.9 is passed as 90.
            RadarType.TIME    -> DateUtils.formatMinutesSeconds(v.toInt())
            RadarType.FLOAT   -> v.formatValue()
        }

        /**
         * Scales value into the chart's 0..1 range against maxValue. For example, 75 with the
         * default maxValue of 100 gives 0.75, which drawData multiplies into each vertex
         * coordinate. Ratios above 1 plot beyond the outer ring, and a maxValue of 0 gives an
         * infinite or NaN ratio.
         */
        fun getValueRatio(): Float = value.div(maxValue).toFloat()

        /**
         * Same scaling for the average: an avgValue of 50 over 100 gives 0.5, which drawAvg uses.
         */
        fun getAvgRatio(): Float = avgValue.div(maxValue).toFloat()

        fun getValueText(): String = formatValue(value)

        fun getAvgText(): String = formatValue(avgValue)

        /**
         * Builds the "team / average" text, such as "45.7% / 38.2%", whose width places the side
         * labels in drawMultiLineTexts.
         */
        fun getFormattedValues(): String = "${getValueText()} / ${getAvgText()}"
    }

    /**
     * Legend text beside the team colour square; setData replaces it and turns null into an empty
     * string.
     */
    private var teamTitle = ""
    /**
     * Legend text beside the average square; it starts from a string resource until setData
     * overrides it.
     */
    private var avgTitle= resources.getString(R.string.team_stats_match_avg_title)
    /**
     * Pixel gap between the hexagon and its labels, and on each side of the legend centre.
     */
    private val textPadding = dpToPx(8F)
    private val strokeWidth = dpToPx(0.5F)
    /**
     * Side length in pixels of each legend square; it is also the minimum legend height.
     */
    private val titleRectSize = dpToPx(8F)
    /**
     * false selects the two-line label layout; setSingleLineText switches to one line per axis.
     */
    private var isSingleLineText = false
    private var isCircleBackground = true
    /**
     * One Paint reused by every drawing helper, so its colour, alpha, style, alignment and stroke
     * width carry over between calls.
     */
    private val paint: Paint = Paint()
    /**
     * Entries set by setData; indexes 0 to 5 map in order to vertices A to F.
     */
    private val dataList = arrayListOf<RadarData>()

    private var textSize = 0f
    private var labelTextColor = 0
    private var titleTextColor = 0
    private var avgColor = 0
    private var dataColor = 0

    /**
     * Fill colour of the background rings or hexagons, defaulting to the primary colour.
     */
    private var bgColor = 0

    /** 六边形六个顶点坐标，随 radius 变化 */
    enum class VertexCoordinate {
        /**
         * Vertices of a pointy-top hexagon centred on the origin, recomputed from the current
         * radius on every call. They run clockwise on screen from the top, since y grows downward.
         * With radius 100, A is (0, -100), B is (86.6, -50), C is (86.6, 50), D is (0, 100), E is
         * (-86.6, 50) and F is (-86.6, -50).
         */
        A {
            override fun getX(): Float = 0F
            override fun getY(): Float = -radius
        },
        B {
            override fun getX(): Float = (0.5F * sqrt(3.0) * radius).toFloat()
            override fun getY(): Float = radius * -0.5F
        },
        C {
            override fun getX(): Float = (0.5F * sqrt(3.0) * radius).toFloat()
            override fun getY(): Float = radius * 0.5F
        },
        D {
            override fun getX(): Float = 0F
            override fun getY(): Float = radius
        },
        E {
            override fun getX(): Float = -(0.5F * sqrt(3.0) * radius).toFloat()
            override fun getY(): Float = radius * 0.5F
        },
        F {
            override fun getX(): Float = -(0.5F * sqrt(3.0) * radius).toFloat()
            override fun getY(): Float = radius * -0.5F
        };

        abstract fun getX(): Float

        abstract fun getY(): Float
    }

    init {
        // Each attribute is read with a fallback from resources, and the TypedArray is recycled
        // once all values are read, so no reads may follow recycle().
        context.obtainStyledAttributes(attrs, R.styleable.RadarView).run {
            textSize = getDimension(R.styleable.RadarView_rv_textSize, 12F.spToPxFloat)
            labelTextColor = getColor(
                R.styleable.RadarView_rv_label_textColor,
                this@RadarView.resources.getColor(R.color.textColorPrimary)
            )
            titleTextColor = getColor(
                R.styleable.RadarView_rv_title_textColor,
                this@RadarView.resources.getColor(R.color.textColorTertiary)
            )
            avgColor = getColor(
                R.styleable.RadarView_rv_avg_color,
                this@RadarView.resources.getColor(R.color.textColorTertiary)
            )
            dataColor = getColor(
                R.styleable.RadarView_rv_data_color,
                this@RadarView.resources.getColor(R.color.colorPrimary)
            )
            // Circular rings are the default background; false switches drawBackground to nested
            // hexagons.
            isCircleBackground = getBoolean(R.styleable.RadarView_rv_bg_circle,true)
            bgColor = getColor(R.styleable.RadarView_rv_bg_color,this@RadarView.resources.getColor(R.color.colorPrimary))
            recycle()
        }

        paint.run {
            isAntiAlias = true
            // The qualifier is needed because inside run, plain textSize refers to the Paint's own
            // property.
            textSize = this@RadarView.textSize
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawAvg and drawData index entries 0 to 5 directly, so with fewer than six entries
        // nothing is drawn at all, not even the legend.
        if (dataList.isEmpty() || dataList.size < 6) {
            return
        }

        // Content size inside the padding; the translate below makes (0, 0) the top-left corner of
        // this area.
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom

        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        // The legend is drawn first at the top, and its height pushes the chart down.
        val titleHeight = drawTitle(canvas, width, height)
        // Widest and tallest label block over all entries, reserved on both sides of the hexagon.
        val maxTextSize = getTextMaxSize(paint, dataList)
        // Half of the vertical space left under the legend and a 10dp gap, used to centre the
        // chart in that space.
        val extraSize = (height - titleHeight - dpToPx(10F)) * 0.5F
        // The chart must fit across between two label blocks plus padding, and down below the
        // legend, gap, padding and two label blocks. For example, width 1000, textPadding 24 and
        // label width 200 give 552. Height 800, title 20, gap 30 and label height 100 give 502.
        // The smaller value, 502, becomes the diameter.
        val maxRadius = min(
            width - textPadding * 2f - maxTextSize.x.toFloat() * 2f,
            height - titleHeight - textPadding * 2f - maxTextSize.y.toFloat() * 2f - dpToPx(10F)
        )
        // Stored in the companion field that VertexCoordinate reads; every RadarView instance
        // shares it, so it is set here before any vertex is used.
        radius = 0.5F * maxRadius
        // This second save pairs with the first restore at the end; the final restore undoes the
        // padding translation.
        canvas.save()

        // Moves the origin to the hexagon centre: horizontally centred, and vertically in the
        // middle of the area under the legend and gap.
        canvas.translate(width * 0.5F, titleHeight + extraSize + dpToPx(10F))

        // This order sets the stacking: rings and axes at the back, the average polygon next, the
        // team polygon over it, and the labels on top.
        drawBackground(canvas)
        drawDiagonal(canvas)
        drawAvg(canvas, dataList, true)
        drawData(canvas, dataList, true)
        // drawSingleLineTexts sets no text alignment and relies on LEFT being left on the Paint by
        // drawTitle; the two-line path sets alignment itself.
        if(isSingleLineText){
            drawSingleLineTexts(canvas, dataList)
        }else{
            drawMultiLineTexts(canvas, dataList)
        }



        canvas.restore()
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Switches the background rings between circles and hexagons, then redraws.
     */
    fun setBackgroundStyle(isCircle: Boolean) {
        isCircleBackground = isCircle
        invalidate()
    }

    /**
     * Switches between one-line labels (label and raw team value) and two-line labels (label, then
     * team / average), then redraws.
     */
    fun setSingleLineText(isSingleLine:Boolean){
        isSingleLineText = isSingleLine
        invalidate()
    }

    // 画标题和图例：返回占用的总高度（像素）
    private fun drawTitle(canvas: Canvas, width: Int, height: Int): Float {
        // Text bounds give each title's tight height, used to centre the titles against the
        // squares.
        val teamTitleRect = measureTextSize(paint, teamTitle)
        val avgTitleRect = measureTextSize(paint, avgTitle)

        val centerX = width * 0.5F
        // The legend height is the tallest of the square and the two titles; onDraw reserves this
        // height above the chart.
        val titleHeight = max(
            titleRectSize,
            max(teamTitleRect.height().toFloat(), avgTitleRect.height().toFloat())
        )
        // Horizontal centre line shared by both squares and both titles.
        val baseY = titleHeight * 0.5F

        // 颜色方块位置（队伍在左，平均在右）
        val teamSquareStart = centerX - teamTitleRect.width() - titleRectSize - textPadding - dpToPx(2F)
        // The team title ends textPadding before centerX: its square ends at centerX minus the
        // title width, textPadding and 2dp, and the text starts 2dp after the square. The average
        // square starts textPadding right of centerX, so the pair is symmetric about the centre.
        val teamSquareEnd = teamSquareStart + titleRectSize
        val avgSquareStart = centerX + textPadding
        val avgSquareEnd = avgSquareStart + titleRectSize

        // 文字基线
        val teamTextY = baseY + teamTitleRect.height() * 0.5F
        // Adding half the bounds height puts the baseline below the centre line, so the text sits
        // roughly centred on the squares.
        val avgTextY = baseY + avgTitleRect.height() * 0.5F

        // 画队伍图例色块
        paint.style = Paint.Style.FILL
        // Each square is filled in the same colour as its polygon.
        paint.color = dataColor
        canvas.drawRect(
            teamSquareStart,
            baseY - (titleRectSize * 0.5F),
            teamSquareEnd,
            baseY + (titleRectSize * 0.5F),
            paint
        )

        // 画平均图例色块
        paint.color = avgColor
        canvas.drawRect(
            avgSquareStart,
            baseY - (titleRectSize * 0.5F),
            avgSquareEnd,
            baseY + (titleRectSize * 0.5F),
            paint
        )

        // 绘制文字
        paint.textAlign = Paint.Align.LEFT
        // LEFT alignment set here stays on the Paint for later text drawing in the same frame.
        paint.color = titleTextColor
        canvas.drawText(teamTitle, teamSquareEnd + dpToPx(2F), teamTextY, paint)
        canvas.drawText(avgTitle, avgSquareEnd + dpToPx(2F), avgTextY, paint)

        return titleHeight
    }

    /** 画对角线 */
    private fun drawDiagonal(canvas: Canvas) {
        // Alpha is set after the colour, because setting a colour also replaces the Paint's alpha
        // with the colour's own.
        paint.color = dataColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // 0.1 × 255 = 25.5, truncated to 25, which gives faint axes.
        paint.alpha = (0.1F * 255).toInt()

        // 上下连接
        canvas.drawLine(
            VertexCoordinate.A.getX(),
            VertexCoordinate.A.getY(),
            VertexCoordinate.D.getX(),
            VertexCoordinate.D.getY(),
            paint
        )

        // 右上到左下
        canvas.drawLine(
            VertexCoordinate.B.getX(),
            VertexCoordinate.B.getY(),
            VertexCoordinate.E.getX(),
            VertexCoordinate.E.getY(),
            paint
        )

        // 右下到左上
        canvas.drawLine(
            VertexCoordinate.C.getX(),
            VertexCoordinate.C.getY(),
            VertexCoordinate.F.getX(),
            VertexCoordinate.F.getY(),
            paint
        )
    }

    /** 画背景 */
    private fun drawBackground(canvas: Canvas) {
        paint.color = bgColor
        paint.style = Paint.Style.FILL

        // Draws four nested shapes from the outside in, at 100%, 75%, 50% and 25% of radius. Each
        // translucent fill overlaps the larger ones, so the innermost band is covered four times
        // and looks darkest.
        for (index in 4 downTo 1) {
            val ratio = index / 4F
            // 255 × 0.05 = 12.75, truncated to 12.
            paint.alpha = (255F * 0.05F).toInt()

            if(isCircleBackground){
                // Circles are centred on the origin, which onDraw has moved to the hexagon centre.
                canvas.drawCircle(0F,0F,ratio * radius,paint)
            }else{
                // 六边形
                drawRegularHexagon(canvas, ratio)
            }
        }
    }

    /** 画数据 */
    private fun drawData(canvas: Canvas, dataList: List<RadarData>, hasDrawStroke: Boolean = false) {
        // 0.4 × 255 = 102 gives a translucent fill through which the average polygon stays
        // visible.
        paint.color = dataColor
        paint.alpha = (0.4F * 255).toInt()
        paint.style = Paint.Style.FILL

        val path = Path().apply {
            reset()
        }

        // 顶部
        dataList[0]
            .getValueRatio()
            .let {
                // Each entry's ratio scales its vertex along its axis: a ratio of 0.75 at radius
                // 100 starts the path at (0, -75). Entries 1 to 5 then continue clockwise.
                path.moveTo(it * VertexCoordinate.A.getX(), it * VertexCoordinate.A.getY())
            }

        // 右上
        dataList[1]
            .getValueRatio()
            .let {
                path.lineTo(it * VertexCoordinate.B.getX(), it * VertexCoordinate.B.getY())
            }

        // 右下
        dataList[2]
            .getValueRatio()
            .let {
                path.lineTo(it * VertexCoordinate.C.getX(), it * VertexCoordinate.C.getY())
            }

        // 底部
        dataList[3]
            .getValueRatio()
            .let {
                path.lineTo(it * VertexCoordinate.D.getX(), it * VertexCoordinate.D.getY())
            }

        // 左下
        dataList[4]
            .getValueRatio()
            .let {
                path.lineTo(it * VertexCoordinate.E.getX(), it * VertexCoordinate.E.getY())
            }

        // 左上
        dataList[5].getValueRatio().let {
            path.lineTo(it * VertexCoordinate.F.getX(), it * VertexCoordinate.F.getY())
        }

        // Closing joins the upper-left point back to the top point, so the outline covers all six
        // edges.
        path.close()

        // After the outline is drawn, the Paint is left in stroke mode at full alpha.
        drawIrregularHexagon(canvas, path, hasDrawStroke)
    }

    /** 画平均值 */
    private fun drawAvg(canvas: Canvas, dataList: List<RadarData>, hasDrawStroke: Boolean = false) {
        // Built the same way as drawData, but from avgValue ratios in avgColor; onDraw calls it
        // first so the team polygon lies on top.
        paint.color = avgColor
        paint.alpha = (0.4F * 255).toInt()
        paint.style = Paint.Style.FILL

        val path = Path().apply {
            reset()
        }
        // 顶部
        dataList[0]
            .getAvgRatio()
            .let {
                path.moveTo(it * VertexCoordinate.A.getX(), it * VertexCoordinate.A.getY())
            }

        // 右上
        dataList[1]
            .getAvgRatio()
            .let {
                path.lineTo(it * VertexCoordinate.B.getX(), it * VertexCoordinate.B.getY())
            }

        // 右下
        dataList[2]
            .getAvgRatio()
            .let {
                path.lineTo(it * VertexCoordinate.C.getX(), it * VertexCoordinate.C.getY())
            }

        // 底部
        dataList[3]
            .getAvgRatio()
            .let {
                path.lineTo(it * VertexCoordinate.D.getX(), it * VertexCoordinate.D.getY())
            }

        // 左下
        dataList[4]
            .getAvgRatio()
            .let {
                path.lineTo(it * VertexCoordinate.E.getX(), it * VertexCoordinate.E.getY())
            }

        // 左上
        dataList[5].getAvgRatio().let {
            path.lineTo(it * VertexCoordinate.F.getX(), it * VertexCoordinate.F.getY())
        }

        path.close()

        drawIrregularHexagon(canvas, path, hasDrawStroke)
    }


    /** 画单行文本：[标签] [球队值] */
    private fun drawSingleLineTexts(canvas: Canvas, textList: List<RadarData>) {
        // Resets style, alpha and size that earlier helpers may have changed; colour is set per
        // piece in drawSingleLineText.
        paint.style = Paint.Style.FILL
        paint.alpha = 255
        paint.textSize = textSize

        val metrics = paint.fontMetricsInt
        // 单行高度，用于底部文字的 Y 坐标
        val lineHeight = metrics.bottom - metrics.top

        textList.forEachIndexed { index, radarData ->
            val label = radarData.label                 // 项目指标文案
            // Uses Double.toString, so 55.0 shows as "55.0" and the RadarType formatting is not
            // applied here.
            val value = radarData.value.toString()      // 球队原始数值
            val text  = "$label $value"   // 拼成一行

            // Width of "label value", which matches what drawSingleLineText draws. It centres the
            // top and bottom labels and right-aligns the left-side ones.
            val width = paint.measureText(text)

            // Only indexes 0 to 5 have positions. Because forEachIndexed is inline, the else
            // return leaves the whole method, so entries after the sixth get no text.
            when (index) {
                // Centred on x = 0, with the baseline textPadding above the top vertex.
                0 -> { // 顶部（居中）
                    drawSingleLineText(
                        canvas,
                        -0.5F * width,                                           // 水平居中
                        VertexCoordinate.A.getY() - textPadding,                 // 贴顶点留间距
                        label, value
                    )
                }
                // Right-side labels start textPadding right of the vertex, with the baseline half
                // a padding below it.
                1 -> { // 右上
                    drawSingleLineText(
                        canvas,
                        VertexCoordinate.B.getX() + textPadding,
                        VertexCoordinate.B.getY() + (textPadding * 0.5F),
                        label, value
                    )
                }
                2 -> { // 右下
                    drawSingleLineText(
                        canvas,
                        VertexCoordinate.C.getX() + textPadding,
                        VertexCoordinate.C.getY() + (textPadding * 0.5F),
                        label, value
                    )
                }
                3 -> { // 底部（居中）
                    drawSingleLineText(
                        canvas,
                        -0.5F * width,                 // 水平居中
                        VertexCoordinate.D.getY() + textPadding + lineHeight * 0.5F,
                        label, value
                    )
                }
                // Left-side labels end textPadding left of the vertex, because x is moved back by
                // the full width.
                4 -> { // 左下
                    drawSingleLineText(
                        canvas,
                        VertexCoordinate.E.getX() - textPadding - width,
                        VertexCoordinate.E.getY() + (textPadding * 0.5F),
                        label, value
                    )
                }
                5 -> { // 左上
                    drawSingleLineText(
                        canvas,
                        VertexCoordinate.F.getX() - textPadding - width,
                        VertexCoordinate.F.getY() + (textPadding * 0.5F),
                        label, value
                    )
                }
                else -> return
            }
        }
    }


    /** 画多边形 */
    private fun drawRegularHexagon(canvas: Canvas, ratio: Float) {
        paint.style = Paint.Style.FILL

        // Uses the chart's vertices scaled by ratio; ratio 0.5 at radius 100 puts A at (0, -50).
        val path = Path().apply {
            reset()
            moveTo(VertexCoordinate.A.getX() * ratio, VertexCoordinate.A.getY() * ratio)
            lineTo(VertexCoordinate.B.getX() * ratio, VertexCoordinate.B.getY() * ratio)
            lineTo(VertexCoordinate.C.getX() * ratio, VertexCoordinate.C.getY() * ratio)
            lineTo(VertexCoordinate.D.getX() * ratio, VertexCoordinate.D.getY() * ratio)
            lineTo(VertexCoordinate.E.getX() * ratio, VertexCoordinate.E.getY() * ratio)
            lineTo(VertexCoordinate.F.getX() * ratio, VertexCoordinate.F.getY() * ratio)
            close()
        }

        canvas.drawPath(path, paint)
    }

    /**
     * Fills the path in the caller's colour and alpha, then, when asked, outlines it in the same
     * colour at full alpha with the thin stroke.
     */
    private fun drawIrregularHexagon(canvas: Canvas, path: Path, hasDrawStroke: Boolean = false) {
        canvas.drawPath(path, paint)
        if (hasDrawStroke) {
            paint.alpha = 255
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            canvas.drawPath(path, paint)
        }
    }

    /** 画文本：两行格式（第一行：标签；第二行：球队值 / 平均值） */
    private fun drawMultiLineTexts(canvas: Canvas, dataList: List<RadarData>) {
        paint.style = Paint.Style.FILL
        paint.textSize = textSize
        paint.alpha = 255

        // Each index maps to one vertex; the else return leaves the method at index 6, so only the
        // first six entries get labels.
        for (index in 0 until dataList.size) {
            // Used only to measure width for the side positions; the drawn text comes from
            // valueText and avgText separately.
            val formattedValues = dataList[index].getFormattedValues()
            val label = dataList[index].label
            val valueText = dataList[index].getValueText()
            val avgText = dataList[index].getAvgText()

            val x: Float
            val y: Float
            when (index) {
                0 -> { // 顶部
                    // x is the centre of the label block, because drawMultiLineText centres the
                    // label and splits the values around x. y is one line higher than the vertex
                    // gap, so the value line's baseline sits textPadding above the vertex.
                    x = VertexCoordinate.A.getX()
                    y = VertexCoordinate.A.getY() - textPadding - paint.fontSpacing
                }
                1 -> { // 右上
                    // Moving right by half the values width makes the block start about
                    // textPadding right of the vertex. The label baseline is level with the
                    // vertex, and the values sit one line below.
                    x = VertexCoordinate.B.getX() + textPadding + paint.measureText(formattedValues) * 0.5F
                    y = VertexCoordinate.B.getY()
                }
                2 -> { // 右下
                    x = VertexCoordinate.C.getX() + textPadding + paint.measureText(formattedValues) * 0.5F
                    y = VertexCoordinate.C.getY()
                }
                3 -> { // 底部
                    x = VertexCoordinate.D.getX()
                    // The bottom label's baseline is textPadding plus one line below the vertex,
                    // and the values sit a line lower still.
                    y = VertexCoordinate.D.getY() + textPadding + paint.fontSpacing
                }
                4 -> { // 左下
                    // Mirror of the right side: the block ends about textPadding left of the
                    // vertex.
                    x = VertexCoordinate.E.getX() - textPadding - paint.measureText(formattedValues) * 0.5F
                    y = VertexCoordinate.E.getY()
                }
                5 -> { // 左上
                    x = VertexCoordinate.F.getX() - textPadding - paint.measureText(formattedValues) * 0.5F
                    y = VertexCoordinate.F.getY()
                }
                else -> return
            }



            drawMultiLineText(canvas, x, y, label, valueText, avgText)
        }
    }

    private fun drawMultiLineText(
        canvas: Canvas,
        x: Float,
        y: Float,
        label: String,
        value: String,
        avg: String
    ) {
        // 第一行：标签；第二行：球队值 / 平均
        paint.color = labelTextColor
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(label, x, y, paint)

        paint.color = dataColor
        paint.textAlign = Paint.Align.RIGHT
        // The team value is right-aligned so that, with its trailing space, it ends at x, one
        // fontSpacing below the label.
        canvas.drawText("$value ", x, y + paint.fontSpacing, paint)

        paint.color = avgColor
        paint.textAlign = Paint.Align.CENTER
        // The slash is centred on x, between the spaces on either side, so the value and the
        // average sit on opposite sides of the centre.
        canvas.drawText("/", x, y + paint.fontSpacing, paint)

        paint.color = avgColor
        paint.textAlign = Paint.Align.LEFT
        // The average starts at x after a leading space; the Paint keeps LEFT alignment
        // afterwards.
        canvas.drawText(" $avg", x, y + paint.fontSpacing, paint)

    }

    private fun drawSingleLineText(
        canvas: Canvas,
        x: Float,
        y: Float,
        label: String,
        value: String
    ) {
        // Drawn with the Paint's current alignment, which onDraw leaves as LEFT, so x is the left
        // edge.
        paint.color = labelTextColor
        canvas.drawText("$label ", x, y, paint)

        // The label width, including its trailing space, gives the x where the value starts.
        val xOffset = paint.measureText("$label ")

        paint.color = dataColor
        canvas.drawText(value, x + xOffset, y, paint)
    }


    // 设置图例标题和数据
    fun setData(teamTitle: String?, avgTitle: String?, dataList: List<RadarData>) {
        // Null titles become empty strings. The entries are copied into the internal list, so
        // later changes to the caller's list have no effect until setData is called again.
        this.teamTitle = teamTitle ?: ""
        this.avgTitle = avgTitle ?: ""
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // Only schedules a redraw; nothing is drawn unless the list holds at least six entries.
        invalidate()
    }




    private fun measureTextSize(paint: Paint, text: String): Rect {
        return Rect().apply {
            set(0, 0, 0, 0)
            // Fills a fresh Rect with the text's tight bounds, measured relative to its baseline
            // origin.
            paint.getTextBounds(text, 0, text.length, this)
        }
    }

    // 按两行内容（标签、球队值 / 平均值）估算最大宽度，高度取两行文字高度
    private fun getTextMaxSize(paint: Paint, textList: List<RadarData>): Point {
        var maxWidth = 0F
        var maxHeight = 0F
        // The text size is set before measuring so that measured widths match the drawn text.
        paint.textSize = textSize

        for (index in 0 until textList.size) {
            val label = textList[index].label
            val values = "${textList[index].getValueText()} / ${textList[index].getAvgText()}"

            // Both lines count toward the width even in the single-line layout, and every entry is
            // measured, including any after the sixth.
            maxWidth = max(maxWidth, max(paint.measureText(values), paint.measureText(label)))

            // The height is two lines of fontSpacing for any non-empty list; an empty list gives
            // (0, 0).
            maxHeight = max(maxHeight, paint.fontSpacing * 2)
        }

        return Point(maxWidth.toInt(), maxHeight.toInt())
    }

    companion object {
        private const val SPACE = " "
        private const val SEPARATOR = "/"
        /**
         * Starts at 100dp in pixels and is replaced in each onDraw before any vertex is used.
         */
        private var radius = dpToPx(100F)
    }
}
