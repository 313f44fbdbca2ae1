/*
 * Formats match text: a "first - second" score with the higher side tinted, a win or lose label
 * with its color, and a tab title picked by a 1-based index. The functions share no state; each
 * reads resources from the context or view passed in.
 */
@file:JvmName("ScoreTextHelper")

package com.seltetix.score.team.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.seltetix.score.team.R

/**
 * 构建比分高亮SpannableString，高亮分数较高的一方
 */
fun buildScoreSpan(context: Context, firstScore: Int, secondScore: Int): CharSequence {
    // For scores 3 and 10 this gives "3 - 10".
    val content = StringBuilder().append(firstScore.toString()).append(" - ").append(secondScore).toString()
    val spannableString = SpannableString(content)
    // Equal scores return the text with no color.
    if (firstScore != secondScore) {
        var keywordIndexFirst = 0
        var keywordIndexLast: Int
        if (firstScore < secondScore) {
            // The second score is found by text search: in "3 - 10", "10" starts at 4, so the span
            // covers 4 to 6.
            keywordIndexFirst = content.indexOf(secondScore.toString(), 0, false)
            keywordIndexLast = keywordIndexFirst + secondScore.toString().length
        } else {
            // A higher first score always starts at 0, so "12 - 7" tints 0 to 2.
            keywordIndexLast = firstScore.toString().length
        }
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.colorAccent)),
            keywordIndexFirst, keywordIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    return spannableString
}

/**
 * 显示赛果输赢，1-表示赢，其他表示输
 */
fun showWinLoseResult(view: TextView, status: Int) {
    // Only status 1 counts as a win; any other value shows the lose text in the secondary color.
    val matchResult = if(status == 1) R.string.game_win else R.string.game_lose
    val matchResultColor = if(status == 1) R.color.colorYellowLight else R.color.textColorSecondary
    view.setText(matchResult)

    view.setTextColor(view.resources.getColor(matchResultColor))
}

/**
 * 获取比赛列表标签名称，listType 从 1 开始
 */
fun getMatchListBoxName(context: Context, listType: Int): String {
    val boxNameArray = context.resources.getStringArray(R.array.match_list_box_array)
    // A listType past the array size yields an empty string; otherwise 1 maps to the first entry.
    return if (listType > boxNameArray.size) {
        ""
    } else {
        boxNameArray[listType - 1]
    }
}
