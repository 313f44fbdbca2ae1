/*
 * Binds per-map team statistics into rows of a RecyclerView built on item_team_data_map. convert
 * first fills the visible header: name, win rate, pick count, recent results, logo and expand
 * arrow. It then fills the expandable section: round average, pistol and first-five rates, and a
 * CT/T split bar with its label. Each number is read by fixed index from the row's stats array
 * through formatByType or getStat, so every index used here must match the layout of
 * GameMapResponse.stats.
 */
package com.seltetix.score.team.func.detail.data

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadRound
import com.seltetix.score.team.R
import com.pellario.lib.common.base.vm.GameMapResponse
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.datetime.getStat
import com.pellario.lib.datetime.toPercent
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.utils.SpanUtils
import com.pellario.lib.toolkit.widget.ExpandableLayout

class TeamMapAdapter :
    BaseRecyclerViewAdapter<GameMapResponse>(R.layout.item_team_data_map) {

    /**
     * Runs for each bound row. A null item skips both fill steps, so the recycled view keeps what
     * it last showed.
     */
    override fun convert(helper: BaseViewHolder, data: GameMapResponse?) {
        if (data != null) {
            setCsgoMapViewData(helper.itemView, data)
            setCsgoMapExpandViewData(helper.itemView, data)
        }
    }

    /**
     * Fills the header: stats index 1 is shown as the win-rate percentage and index 0 as the pick
     * count, each placed into its string resource.
     */
    private fun setCsgoMapViewData(itemView: View, data: GameMapResponse) {
        val statArray = data.stats

        itemView.findViewById<TextView>(R.id.tv_team_map_name)
            .text = data.mapName
        itemView.findViewById<TextView>(R.id.tv_team_map_win_rate)
            .text = mContext.getString(
            R.string.team_detail_data_csgo_map_win_rate,
            formatByType(mContext, statArray, 1, FormatType.PERCENT_FLOAT)
        )
        itemView.findViewById<TextView>(R.id.tv_team_map_pick_num)
            .text = mContext.getString(
            R.string.team_detail_data_csgo_map_use_num,
            formatByType(mContext, statArray, 0)
        )

        // Rebuilds the strip of win and loss icons from data.recent.
        setMapRecentResult(itemView, data.recent)

        //icon logo
        itemView.findViewById<ImageView>(R.id.iv_team_csgo_map)
            .loadRound(data.logo, dpToPxInt(4f), skipMem = true)

        //  展开的图标切换:  收起>展开    展开>收起
        val expandView: ExpandableLayout = itemView.findViewById(R.id.layout_team_data_map_expand)
        // The arrow only mirrors the ExpandableLayout's state at bind time: up when expanded, down
        // otherwise. A recycled row whose layout is still expanded therefore shows the up arrow.
        itemView.findViewById<AppCompatImageView>(R.id.iv_team_map_expand)
            .setImageResource(
                when (expandView.isExpanded) {
                    true -> R.drawable.ic_global_solid_arrow_up
                    else -> R.drawable.ic_global_solid_arrow_down
                }
            )
    }

    /**
     * Fills the expandable section from stats indexes 2 to 6. Index 2 is shown as a float, 3 and 4
     * as percentages, and 5 and 6 as the two sides of the CT/T comparison.
     */
    private fun setCsgoMapExpandViewData(itemView: View, data: GameMapResponse) {
        val statArray = data.stats

        // The round, pistol and first-five labels are tinted with textColorPrimary through
        // SpanUtils.colorize.
        val statColor = mContext.resources.getColor(R.color.textColorPrimary)
        //每场比赛平均回合
        itemView.findViewById<TextView>(R.id.tv_team_map_game_round)
            .text = SpanUtils.colorize(
            mContext.getString(
                R.string.team_detail_data_csgo_game_round,
                formatByType(mContext, statArray, 2, FormatType.FLOAT)
            ), statColor
        )

        //起手手枪胜率
        itemView.findViewById<TextView>(R.id.tv_team_map_pistol_win)
            .text = SpanUtils.colorize(
            mContext.getString(
                R.string.team_detail_data_csgo_pistol_win_rate,
                formatByType(mContext, statArray, 3, FormatType.PERCENT_FLOAT)
            ), statColor
        )
        //开局五杀率
        itemView.findViewById<TextView>(R.id.tv_team_map_five_win)
            .text =
            SpanUtils.colorize(
                mContext.getString(
                    R.string.team_detail_data_csgo_first_five_rate,
                    formatByType(mContext, statArray, 4, FormatType.PERCENT_FLOAT)
                ),
                statColor
            )
        //CT，T胜率 ，观察胜率  CT，T通常指的是counter terrorist、terrorist，即反恐精英以及恐怖分子；
        itemView.findViewById<ProgressBar>(R.id.pb_team_map_ct_t_rate)
            .progress = toPercent(getStat(statArray, 5)).toInt()
        // The bar above uses index 5 alone, passed through toPercent and truncated by toInt, so a
        // result of 57.9 sets progress 57. This label shows indexes 5 and 6 together, split and
        // colored by convertTextColor.
        itemView.findViewById<TextView>(R.id.tv_team_map_ct_t_rate)
            .text =
            convertTextColor(
                mContext.getString(
                    R.string.stats_data_format_two,
                    formatByType(mContext, statArray, 5, FormatType.PERCENT_FLOAT),
                    formatByType(mContext, statArray, 6, FormatType.PERCENT_FLOAT)
                )
            )
    }

    /**
     * Keeps the container's TextView label, drops every other child and appends one icon per
     * recent result.
     */
    private fun setMapRecentResult(itemView: View, recentResult: DoubleArray) {
        val container: LinearLayout =
            itemView.findViewById(R.id.layout_team_map_recent_result_container)
        var tvRecent: View? = null
        // If several children are TextViews, the last one found is kept.
        for (index in 0 until container.childCount) {
            val view = container.getChildAt(index)
            if (view is TextView) {
                tvRecent = view
            }
        }
        // Rows are recycled, so clearing first stops icons from earlier binds piling up.
        container.removeAllViews()
        // The label is added back before the icons, so it stays first in the strip.
        container.addView(tvRecent)
        for (result in recentResult) {
            // Values are truncated, so 1.0 gives a win icon, 0.0 or 0.7 a loss icon, and anything
            // else, such as 2.0 or -1.0, adds nothing. For [1.0, 0.0, 2.0, 1.0] the strip shows
            // win, loss, win.
            when (result.toInt()) {
                1, 0 -> {
                    val imageView = createResultIconView(mContext)
                    val resource = if (result.toInt() == 1) {
                        R.drawable.ic_team_map_result_win
                    } else {
                        R.drawable.ic_team_map_result_lost
                    }
                    imageView.setImageResource(resource)
                    container.addView(imageView)

                }
            }
        }

    }

    /**
     * Colors the text before the first '/' with colorPrimaryDark, and the slash plus everything
     * after it with colorYellowDark. For "55%/45%", "55%" gets the first color and "/45%" the
     * second. str needs a '/', since indexOf otherwise returns -1, which is not a valid span end.
     */
    private fun convertTextColor(str: String): CharSequence {
        val ssb = SpannableString(str)
        val index = ssb.indexOf('/')
        val startColor = mContext.resources.getColor(R.color.colorPrimaryDark)
        ssb.setSpan(
            ForegroundColorSpan(startColor),
            0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val endColor = mContext.resources.getColor(R.color.colorYellowDark)
        ssb.setSpan(
            ForegroundColorSpan(endColor),
            index, str.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return ssb
    }

    /**
     * Builds an unattached square icon, 12dp on each side with 2dp margins all round. The caller
     * sets the drawable and adds the icon to the strip.
     */
    private fun createResultIconView(context: Context): ImageView {
        val imageView = ImageView(context)
        val size = dpToPxInt(12f)
        val layoutParams = ViewGroup.MarginLayoutParams(size, size)
        val margin = dpToPxInt(2f)
        layoutParams.setMargins(margin, margin, margin, margin)
        imageView.layoutParams = layoutParams
        return imageView
    }
}
