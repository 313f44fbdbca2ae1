package com.seltetix.score.main.view

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.score.main.utils.UtilsJisu
import com.seltetix.score.res.R
import com.pellario.lib.base.activity.BaseActivity
import kotlinx.android.synthetic.main.ac_chart.*
import kotlin.math.abs

@Route(path = "/match/test/chart")
class MatchChartViewActivity : BaseActivity() {

    var dataList = arrayListOf<ChartViewData>()
    var dataList2 = arrayListOf<ChartViewData>()

    /**
     * Parses each "x:y" string into a point appended to dataList, so "3:-870" becomes (3f, -870f).
     * Entries without a colon are skipped, and a non-numeric part makes toFloat throw.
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

    override fun initView(savedInstanceState: Bundle?) {
        view_chart.setLineColor(R.color.colorPrimary, 0)
        view_chart.setLineColor(R.color.colorAccentDark, 1)

        view_chart.setFormatter(object : MatchChartView.ChartFormatter {
            override fun yFormatter(yValue: Float): String {
                return UtilsJisu.getMoneyStrIsK(yValue.toInt())
            }

            override fun xFormatter(xValue: Float): String {
                // abs makes a negative x print like its positive value, so -75 shows as "01:15".
                return getBaseStyleTime(abs(xValue).toInt())
            }
        })

        dataList.add(ChartViewData(0f, -200f))
        dataList.add(ChartViewData(10f, 200f))
        dataList.add(ChartViewData(20f, 235f))
        dataList.add(ChartViewData(30f, 534f))
        dataList.add(ChartViewData(40f, 900f))

        dataList2.add(ChartViewData(0f, 106f))
        dataList2.add(ChartViewData(10f, 106f))
        dataList2.add(ChartViewData(20f, -787f))
        dataList2.add(ChartViewData(30f, -234f))
        dataList2.add(ChartViewData(40f, 673f))

        btn_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The range holds 20001 values and only the 10000 above zero pick the first
                // series, so the second series is chosen slightly more often. The list is rebuilt
                // on every click.
                if ((-10000..10000).toList().random() > 0) {
                    if (dataList.isEmpty()) {
                        dataList.add(ChartViewData(0f, 0f))
                    } else {
                        // The new x is the current point count, not the last x plus a step. After
                        // the five sample points, the next x is 5f.
                        val x = dataList.size.toFloat()
                        val y = (-10000..10000).toList().random().toFloat()
                        dataList.add(ChartViewData(x, y))
                    }
                    view_chart.setData(dataList)
                } else {
                    if (dataList2.isEmpty()) {
                        dataList2.add(ChartViewData(0f, 0f))
                    } else {
                        val x = dataList2.size.toFloat()
                        val y = (-10000..10000).toList().random().toFloat()
                        dataList2.add(ChartViewData(x, y))
                    }
                    view_chart.setData(dataList2, 1)
                }
            }
        })
        btn_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dataList.clear()
                view_chart.setData(dataList)
            }
        })

        // The first draw of both series runs on the view's thread 500 ms after initView.
        view_chart.postDelayed(object : Runnable {
            override fun run() {
                view_chart.setData(dataList)
                view_chart.setData(dataList2, 1)
            }
        }, 500)
    }

    /**
     * 由秒数获取 mm:ss 格式的时间
     *
     * @return 字符串
     */
    fun getBaseStyleTime(time: Int): String {
        // Splits seconds with % 60 and / 60, so 125 gives "02:05". Minutes are not capped, so 3600
        // gives "60:00".
        var sec = String.format("%02d", time % 60)
        var min = String.format("%02d", time / 60)
        return min + ":" + sec;
    }
}
