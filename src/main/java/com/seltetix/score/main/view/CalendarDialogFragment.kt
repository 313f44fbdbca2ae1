/*
 * A dialog that shows a calendar and reports the picked day as a millisecond timestamp. On open,
 * the header shows the year, month-day and weekday taken from the calendar's current date, and
 * each date change rewrites the header and the stored timestamp. Confirm passes the stored value
 * to the listener set by setOnDateSelectedListener and closes the dialog; cancel only closes it.
 */
package com.seltetix.score.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seltetix.commonjisu.team.WeekDay
import com.seltetix.score.main.utils.CalendarUtil
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.singleClick
import java.text.SimpleDateFormat

class CalendarDialogFragment : androidx.fragment.app.DialogFragment() {


    /**
     * Created on first use and shared by parse and format, so both use the same default time zone.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd") }

    private fun getWeek(index: Int): String = getString(WeekDay.findByIndex(index).resId)

    private var onDateSelectedListener: ((timestamp: Long) -> Unit)? = null
    /**
     * Stays 0 until initView reads the calendar's date.
     */
    private var selectTimestamp: Long = 0 //选中的时间戳


    companion object {
        fun newInstance(): CalendarDialogFragment {
            return CalendarDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CalendarDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_calendar, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置可以点击弹窗外面取消
        isCancelable = true
        initView()
    }

    private fun initView() {

        // Runs from onViewCreated, so view is non-null here.
        view!!.findViewById<CalendarView>(R.id.calendar)
            .setOnDateChangeListener { _, year, month, dayOfMonth ->

                val w = CalendarUtil.getWeekIndex(year, month, dayOfMonth)
                view!!.findViewById<TextView>(R.id.tv_dialog_calendar_year).apply {
                    this.text = year.toString()
                }
                view!!.findViewById<TextView>(R.id.tv_dialog_calendar_date).apply {
                    // CalendarView months are 0-based: March 5 arrives as month 2 and shows as
                    // "3-5".
                    this.text = "${month + 1}-$dayOfMonth  ${getWeek(w + 1)}"
                }

                // Yields local midnight of the picked day: 2024, 2, 5 gives "2024-3-5", which
                // parses as March 5. If parsing gives null, the value falls back to 0.
                val timestamp = dateFormat.parse("$year-${month + 1}-$dayOfMonth")
                selectTimestamp = timestamp?.time ?: 0
        }

        //初始化当前日期
        view!!.findViewById<CalendarView>(R.id.calendar).apply {
            selectTimestamp = this.date
        }

        val date = dateFormat.format(selectTimestamp)

        // The pattern always gives three parts, zero-padded, so the first header reads "03-05"
        // while later changes read "3-5".
        val tDate = date.split("-")


        if (tDate.size >= 3) {
            // Subtracts 1 to get back the 0-based month that the change listener receives.
            val w = CalendarUtil.getWeekIndex(tDate[0].toInt(), tDate[1].toInt() - 1, tDate[2].toInt())

            view!!.findViewById<TextView>(R.id.tv_dialog_calendar_year).apply {
                this.text = tDate[0]
            }
            view!!.findViewById<TextView>(R.id.tv_dialog_calendar_date).apply {
                this.text = "${tDate[1]}-${tDate[2]}  ${getWeek(w + 1)}"
            }

        }

        //确定
        view!!.findViewById<TextView>(R.id.tv_dialog_calendar_confirm).singleClick {

            // With no listener set, the dialog still dismisses without reporting.
            onDateSelectedListener?.invoke(selectTimestamp)


            dismiss()
        }

        //取消
        view!!.findViewById<TextView>(R.id.tv_dialog_calendar_cancel).singleClick { dismiss() }


    }

    fun setOnDateSelectedListener(listener: (timestamp: Long) -> Unit) {
        this.onDateSelectedListener = listener
    }
}
