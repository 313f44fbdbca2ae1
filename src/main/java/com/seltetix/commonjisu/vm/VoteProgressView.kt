package com.seltetix.commonjisu.vm

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pellario.lib.toolkit.utils.dpToPx
import com.seltetix.commonjisu.R

/**
 * The vote on who wins a match: while it is open (ItemData.voteWho 1) one button per side (home,
 * draw when offered, away); a tap votes for that side (1 home, 2 away, 3 draw), counts it and shows
 * the results (voteWho 2): the bar split by the sides' shares.
 */
class VoteProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The votes for home, draw and away, voteWho 1 open or 2 the results, the teams' names. */
    class ItemData(val home: Int?, val draw: Int?, val away: Int?, val voteWho: Int, val leftName: String?, val rightName: String?)

    private var hasDraw = false
    private var data: ItemData? = null
    private var voted: ((Int, ItemData?) -> Unit)? = null
    /** home, draw, away */
    private val sides = listOf(TextView(context), TextView(context), TextView(context))

    init {
        orientation = HORIZONTAL
        val colors = listOf(R.color.colorAccent, R.color.textColorSecondary, R.color.colorGreenDark)
        sides.forEachIndexed { i, side ->
            side.gravity = Gravity.CENTER
            side.setPadding(0, dpToPx(context, 8f), 0, dpToPx(context, 8f))
            side.setTextColor(ContextCompat.getColor(context, R.color.textColorWhite))
            side.setBackgroundColor(ContextCompat.getColor(context, colors[i]))
            side.setOnClickListener { vote(if (i == 0) 1 else if (i == 1) 3 else 2) }
            addView(side, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setHasDraw(hasDraw: Boolean) {
        this.hasDraw = hasDraw
        show()
    }

    fun getHasDraw() = hasDraw

    fun setData(data: ItemData) {
        this.data = data
        visibility = VISIBLE
        show()
    }

    /** [action] hears the side voted for and the counts with that vote. */
    fun onVoted(action: (Int, ItemData?) -> Unit) {
        voted = action
    }

    private fun vote(who: Int) {
        val d = data ?: return
        if (d.voteWho != 1) return
        data = ItemData((d.home ?: 0) + if (who == 1) 1 else 0, (d.draw ?: 0) + if (who == 3) 1 else 0,
            (d.away ?: 0) + if (who == 2) 1 else 0, 2, d.leftName, d.rightName)
        show()
        voted?.invoke(who, data)
    }

    private fun show() {
        val d = data ?: return
        val counts = listOf(d.home ?: 0, if (hasDraw) d.draw ?: 0 else 0, d.away ?: 0)
        val total = counts.sum()
        val names = listOf(d.leftName ?: "", context.getString(R.string.vote_draw), d.rightName ?: "")
        sides.forEachIndexed { i, side ->
            side.visibility = if (i == 1 && !hasDraw) GONE else VISIBLE
            side.isEnabled = d.voteWho == 1
            side.text = if (d.voteWho == 1) names[i] else "${if (total == 0) 0 else counts[i] * 100 / total}%"
            // the results: each side as wide as its share (a side without votes keeps a sliver)
            (side.layoutParams as LayoutParams).weight = if (d.voteWho == 1 || total == 0) 1f else counts[i] + total / 10f
        }
        requestLayout()
    }
}
