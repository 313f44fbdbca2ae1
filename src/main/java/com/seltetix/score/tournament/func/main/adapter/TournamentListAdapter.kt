/*
 * Binds tournament rows showing a bordered logo, the name, a start-to-end date range, a status
 * badge and the money text. convert fills the views from one item and passes the status code to
 * setStatus, which picks the badge text, color and visibility.
 */
package com.seltetix.score.tournament.func.main.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadTournamentDrawable
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.util.DateFormatter
import com.seltetix.score.tournament.vm.TournamentInfoResponse
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.toolkit.utils.ViewUtils

class TournamentListAdapter(list: List<TournamentInfoResponse>): BaseQuickAdapter<TournamentInfoResponse, BaseViewHolder>(
    R.layout.item_data_home_tournament_list,
    list
) {
    override fun convert(helper: BaseViewHolder, item: TournamentInfoResponse?) {
        // A null item returns before any view is touched, so the row keeps whatever was bound to
        // it before.
        if (item == null) return
        helper.apply {
            helper.itemView.findViewById<ImageView>(R.id.iv_tournament_icon).run {
                loadTournamentDrawable(item.logo)
                background = GradientDrawable().buildCornerDp(4f)
                    .buildStrokeDp(0.5f, ContextCompat.getColor(mContext,R.color.divideLineGray))
            }
            helper.itemView.findViewById<TextView>(R.id.tv_tournament_name).text = item.name
            // Both dates are formatted by DateFormatter and fill the two placeholders of one
            // format string; with no context the text becomes null.
            helper.itemView.findViewById<TextView>(R.id.tv_tournament_time).text = mContext?.getString(R.string.tournament_start_end_time_format, DateFormatter.formatDate(item.startTime), DateFormatter.formatDate(item.endTime))
            val statusTv = helper.itemView.findViewById<TextView>(R.id.tv_tournament_status)
            setStatus(statusTv, item.status)
            helper.itemView.findViewById<TextView>(R.id.tv_tournament_count).text = item.money
        }
    }

    // status 1: not started, 2: in progress, 3: hidden
    private fun setStatus(itemView: TextView, status: Int) {
        // Visibility is reset on every bind because rows are recycled; without it, a row hidden
        // for status 3 would stay hidden when reused for status 1.
        itemView.visibility = if (status == 3) View.GONE else View.VISIBLE
        // Only codes 1 and 2 set the text and background. Any other code, such as 4, stays visible
        // but keeps the text and color from the previous bind.
        when (status) {
            1 ->{
                itemView.setText(R.string.status_not_start)
                ViewUtils.setBackgroundColor(itemView, mContext.resources.getColor(R.color.colorPrimary))
            }

            2 -> {
                itemView.setText(R.string.start_on_going)
                ViewUtils.setBackgroundColor(itemView, mContext.resources.getColor(R.color.colorAccent))
            }
            else -> {

            }
        }
    }
}
