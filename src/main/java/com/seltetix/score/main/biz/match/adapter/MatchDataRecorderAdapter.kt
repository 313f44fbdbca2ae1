/*
 * Binds a RecyclerView list of match records in three row kinds: team headers, league headers and
 * single match rows. The init block maps each item-type constant to a layout. convert dispatches
 * on the entity's itemType and casts its data only when the runtime type also matches. Team
 * headers colour their banner by side and build a spannable win/draw/lose summary whose span
 * offsets must track the string template. Match rows format the start time and colour each score
 * against the opponent's through setScoreTextColor.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.isToday
import com.seltetix.commonjisu.extensions.load
import com.seltetix.commonjisu.extensions.loadCircle
import com.seltetix.score.main.biz.match.model.MatchDataRecorderItem
import com.seltetix.score.main.biz.match.model.MatchDataRecorderItemTeam
import com.seltetix.score.main.biz.match.model.MatchDataRecorderLeague
import com.seltetix.score.main.biz.match.model.MatchDataRecorderTeam
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.math.roundToInt

class MatchDataRecorderAdapter(list: ArrayList<MatchDateRecorderMultiItemEntity>) : BaseMultiItemQuickAdapter<MatchDateRecorderMultiItemEntity,BaseViewHolder>(list) {

    /**
     * Every constant that convert tests must be registered here, or the base adapter has no layout
     * to inflate for that type.
     */
    init {
        addItemType(MATCH_DATA_RECORDER_TEAM_TITLE, R.layout.item_match_data_recorder_title_team)
        addItemType(MATCH_DATA_RECORDER_LEAGUE_TITLE, R.layout.item_match_data_recorder_title_league)
        addItemType(MATCH_DATA_RECORDER_ITEM, R.layout.item_match_data_recorder_item)
    }

    /**
     * Colours a score by comparing it with the opponent's: higher gets the accent colour, lower
     * the secondary text colour, and a tie the primary colour. So 2 against 1 is accent and 1
     * against 1 is primary.
     */
    private fun setScoreTextColor(view: TextView, score: Int, otherScore: Int) {
        val scoreColor = when {
            score > otherScore -> {
                ContextCompat.getColor(mContext, R.color.colorAccent)
            }
            score < otherScore -> {
                ContextCompat.getColor(mContext, R.color.textColorSecondary)
            }
            else -> {
                ContextCompat.getColor(mContext, R.color.colorPrimary)
            }
        }
        view.setTextColor(scoreColor)
    }

    override fun convert(helper: BaseViewHolder, item: MatchDateRecorderMultiItemEntity?) {
        // Both the type constant and the data class must match before the cast. An entity whose
        // pair disagrees falls through every branch and binds nothing.
        if (item?.itemType == MATCH_DATA_RECORDER_TEAM_TITLE && item.data is MatchDataRecorderTeam) {
            val data = item.data as MatchDataRecorderTeam
            helper.setText(R.id.tv_match_data_recorder_team_title_name, data.name)

            // The home side uses the primary colour and the other side dark green. The same colour
            // fills the name background, tints the triangle and fills the bottom bar.
            val bgColor = if (data.isHome) {
                ContextCompat.getColor(mContext,R.color.colorPrimary)
            } else {
                ContextCompat.getColor(mContext,R.color.colorGreenDark)
            }
            helper.setBackgroundColor(R.id.tv_match_data_recorder_team_title_name, bgColor)
            helper.getView<ImageView>(R.id.iv_match_data_recorder_team_title_triangle).setColorFilter(bgColor)
            helper.setBackgroundColor(R.id.view_match_data_recorder_team_title_bottom, bgColor)

            val iv = helper.getView<ImageView>(R.id.iv_match_data_recorder_team_title_logo)
            // Puts a white circle behind the circular logo.
            iv.background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(mContext,R.color.contentBackgroundWhite))
            iv.loadCircle(data.logo)

            val w = "${data.win}"
            val d = "${data.draw}"
            val l = "${data.lose}"
            // winRecent is a fraction turned into a whole percentage, so 0.666 becomes 67, and
            // null counts as 0.
            val percent = "${( 100 * (data.winRecent ?: 0f) ).roundToInt()}"

            // A draw count of exactly 0 drops the draw segment. A null draw keeps it and is
            // interpolated as the text null.
            val s = if (data.draw != null && data.draw == 0) {
                "$w${mContext.getString(R.string.letter_win)} $l${mContext.getString(R.string.letter_lose)} , $percent%${mContext.getString(R.string.win_percent)}"
            } else {
                "$w${mContext.getString(R.string.letter_win)} $d${mContext.getString(R.string.letter_draw)} $l${mContext.getString(R.string.letter_lose)} , $percent%${mContext.getString(R.string.win_percent)}"
            }
            val spannableString = SpannableString(s)

            // offsets skip the one-letter suffix and the separator that follow each number
            var index = 0

            val wSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
            // Worked offsets for win 3, draw 1, lose 2 and percent 60: the win span covers [0,1),
            // draw [3,4) and lose [6,7). After skipping suffix, space, comma and space, the
            // percent span covers [11,14), the digits plus the percent sign.
            spannableString.setSpan(wSpan, index, index + w.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            index += (w.length + 2)
            // This condition is the exact negation of the one choosing the template, so the
            // offsets advance past a draw number only when the text contains one.
            if (data.draw == null || data.draw != 0) {
                val dSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary))
                spannableString.setSpan(dSpan, index, index + d.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                index += (d.length + 2)
            }
            val lSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColorSecondary))
            spannableString.setSpan(lSpan, index, index + l.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            index += (l.length + 4)

            val percentSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
            spannableString.setSpan(percentSpan, index, index + percent.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            helper.setText(R.id.tv_match_data_recorder_team_title_result, spannableString)
        } else if (item?.itemType == MATCH_DATA_RECORDER_LEAGUE_TITLE && item.data is MatchDataRecorderLeague) {
            val data = item.data as MatchDataRecorderLeague
            val iv = helper.getView<ImageView>(R.id.iv_match_data_recorder_league_title_logo)
            iv.load(data.logo)
            helper.setText(R.id.tv_match_data_recorder_league_title_name, data.name)
        } else if (item?.itemType == MATCH_DATA_RECORDER_ITEM && item.data is MatchDataRecorderItem) {
            val data = item.data as MatchDataRecorderItem
            // 赛制
            helper.setText(R.id.tv_match_data_recorder_box, "BO${data.box}")
            // 比赛时间
            val time = (data.match_time?: 0L) * 1000
            // When isToday holds, only hours and minutes are shown; otherwise a two-digit year,
            // month and day. Both use the default locale and time zone.
            if (time.isToday()) {
                val sdf = SimpleDateFormat("HH:mm")
                helper.setText(R.id.tv_match_data_recorder_time, sdf.format(time))
            } else {
                val sdf = SimpleDateFormat("yy/MM/dd")
                helper.setText(R.id.tv_match_data_recorder_time, sdf.format(time))
            }
            // home
            if (data.home != null) {
                helper.getView<ImageView>(R.id.iv_match_data_recorder_home_logo).load(data.home!!.logo)
                helper.setText(R.id.tv_match_data_recorder_home_name, data.home!!.name)
                helper.setText(R.id.tv_match_data_recorder_home_score, data.home!!.score.toString())
                // Each score is compared with the opponent's, with a missing side counting as 0,
                // so the higher score shows the accent colour.
                setScoreTextColor(
                    helper.getView(R.id.tv_match_data_recorder_home_score) as TextView,
                    data.home?.score ?: 0,
                    data.away?.score ?: 0
                )
                // A null or empty now_num shows as a dash.
                helper.setText(R.id.tv_match_data_recorder_home_odds,
                    data.home!!.now_num.let { if(it.isNullOrEmpty()) "-" else it })
            }
            // away
            if (data.away != null) {
                helper.getView<ImageView>(R.id.iv_match_data_recorder_away_logo).load(data.away!!.logo)
                helper.setText(R.id.tv_match_data_recorder_away_name, data.away!!.name)
                helper.setText(
                    R.id.tv_match_data_recorder_away_score,
                    data.away!!.score.toString()
                )
                // The arguments are swapped relative to the home call, so both rows agree on which
                // side won.
                setScoreTextColor(
                    helper.getView(R.id.tv_match_data_recorder_away_score) as TextView,
                    data.away?.score ?: 0,
                    data.home?.score ?: 0
                )
                helper.setText(R.id.tv_match_data_recorder_away_odds,
                    data.away!!.now_num.let { if(it.isNullOrEmpty()) "-" else it })
            }
        }
    }
}
