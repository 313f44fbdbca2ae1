/*
 * Draws one chart line of random points between about -0.6 and 0.6 on a fixed 0..1 y axis, with
 * percent labels and no x labels. Each point is meant to have a circular image in the chart's
 * drawableList at the same index. The origin point gets a null entry, and every later point starts
 * a Glide load whose callback appends the image. The list and drawableList are grown and cleared
 * together, so their indexes stay paired. The add button redraws only from the image callbacks,
 * while the ten start-up points are drawn by a delayed setData.
 */
package com.seltetix.score.main.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.res.R
import kotlinx.android.synthetic.main.ac_chart.*
import kotlin.random.Random
import kotlin.random.nextInt

@Route(path = "/match/test/chart2")
class MatchChartViewActivity2 : MultipleLanActivity() {

    var dataList = arrayListOf<ChartViewData>()

    /**
     * Parses "x:y" strings into dataList points, so "2:-106" becomes (2f, -106f). Entries without
     * a colon are skipped, and a non-numeric part makes toFloat throw.
     */
    private fun loadTrueData() {
        var dataStr = arrayOf(
            "0:0",
            "1:0",
            "2:-106",
            "3:-870",
            "4:736",
            "5:-710",
            "6:-320",
            "7:-652",
            "8:-961",
            "9:-1010",
            "10:-2090",
            "11:-3115",
            "12:-5117",
            "13:-5010",
            "14:-5394",
            "15:-5511",
            "16:-5732",
            "17:-5817",
            "18:-5098",
            "19:-5481",
            "20:-5082",
            "21:-5997",
            "22:-5718",
            "23:-6744",
            "24:-10918",
            "25:-11902",
            "26:-14818"
        )
        for (i in dataStr.indices) {
            val xy = dataStr[i].split(":")
            if (xy.size >= 2) {
                val x = xy[0].toFloat()
                val y = xy[1].toFloat()
                dataList.add(ChartViewData(x, y))
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ac_chart
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        view_chart.setLineColor(R.color.colorPrimary, 0)

        // Labels come from the fixed minY..maxY range of 0 to 1, with five y labels through
        // PercentFormatter. Touch is enabled and x labels are hidden.
        view_chart.forceYLabel = true
        view_chart.maxY = 1f
        view_chart.minY = 0f
        view_chart.canTouch = true
        view_chart.drawXLabel = false
        view_chart.yLabelCount = 5
        view_chart.xFrom0Label = false
        view_chart.setFormatter(PercentFormatter())

        dataList.add(ChartViewData(0f, 0f))
        // The null entry pairs with the origin point so that image index i matches point i.
        view_chart.drawableList.add(null)

        // y is 50..60 divided by 100, so 0.50 to 0.60. It is negated when nextInt(0..1) returns 0,
        // giving for example 0.5 or -0.5.
        for (i in 1..10) {
            var y =
                Random.nextInt(50..60).toFloat() / 100f
            if (Random.nextInt(0..1) % 2 == 0)
                y *= -1
            dataList.add(ChartViewData(i.toFloat(), y))

            // Each load is asynchronous and appends its drawable when it finishes, so entries
            // arrive in completion order. Only onResourceReady appends in this loop, so a failed
            // load adds no entry.
            Glide.with(this@MatchChartViewActivity2)
                .asDrawable()
                .load("http://e.hiphotos.baidu.com/image/pic/item/4610b912c8fcc3cef70d70409845d688d53f20f7.jpg")
                .transform(CircleCrop())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        view_chart.drawableList.add(resource)
                    }
                })
        }

        btn_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // For an empty list, the origin point and its null image are added and drawn at
                // once, because no image load is needed.
                if (dataList.isEmpty()) {
                    dataList.add(ChartViewData(0f, 0f))
                    view_chart.drawableList.add(null)
                    view_chart.setData(dataList)
                } else {
                    val x = dataList.size.toFloat()
                    // The sign comes from dividing by 100f or by -100f, so 55 gives 0.55 or -0.55.
                    val y = if (Random.nextInt(0..1) % 2 == 0)
                        Random.nextInt(50..60).toFloat() / 100f
                    else
                        Random.nextInt(50..60).toFloat() / -100f
                    dataList.add(ChartViewData(x, y))

                    Glide.with(this@MatchChartViewActivity2)
                        .asDrawable()
                        .load("http://a.hiphotos.baidu.com/image/pic/item/838ba61ea8d3fd1fc9c7b6853a4e251f94ca5f46.jpg")
                        .transform(CircleCrop())
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                view_chart.drawableList.add(resource)
                                // The chart is redrawn only once the image for the new point is
                                // ready or has failed. The point sits in dataList undrawn until then.
                                view_chart.setData(dataList)
                            }

                            // Appending null on failure keeps drawableList as long as dataList,
                            // and still redraws the new point.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                view_chart.drawableList.add(null)
                                view_chart.setData(dataList)
                            }
                        })
                }
            }
        })
        btn_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dataList.clear()
                // Both lists are cleared together so pairing by index restarts from zero.
                view_chart.drawableList.clear()
                view_chart.setData(dataList)
            }
        })

        // Draws the start-up points 500 ms after initView; images from the loop may arrive before
        // or after this.
        view_chart.postDelayed(object : Runnable {
            override fun run() {
                view_chart.setData(dataList)
            }
        }, 500)
    }

    /**
     * 由秒数获取 mm:ss 格式的时间
     *
     * @return 字符串
     */
    fun getBaseStyleTime(time: Int): String {
        // Splits seconds with % 60 and / 60, so 125 gives "02:05". Minutes are not capped.
        var sec = String.format("%02d", time % 60)
        var min = String.format("%02d", time / 60)
        return min + ":" + sec;
    }


    /**
     * Turns y into a whole percent by scaling by 100 and truncating toward zero, padded to two
     * digits. For example, 0.5 gives "50%", -0.25 gives "-25%" and 1 gives "100%". The x text is
     * always empty.
     */
    class PercentFormatter : MatchChartView.ChartFormatter {
        override fun yFormatter(yValue: Float): String {
            var value = String.format("%02d", (yValue * 100).toInt())
            return "$value%"
        }

        override fun xFormatter(xValue: Float): String {
            return ""
        }

    }
}
