/*
 * Binds each hot tournament entry to a card with a white rounded background, a rounded cover
 * image, a circular logo and the name. Every field is read through a null-safe call, so a null
 * item still binds without throwing.
 */
package com.seltetix.score.tournament.func.main.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadCircle
import com.seltetix.commonjisu.extensions.loadRound
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentInfoResponse
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt

class TournamentHotAdapter(list: List<TournamentInfoResponse>):
    BaseQuickAdapter<TournamentInfoResponse, BaseViewHolder>(R.layout.item_data_hot, list) {
    override fun convert(helper: BaseViewHolder, item: TournamentInfoResponse?) {
        val flBg = helper.itemView.findViewById<FrameLayout>(R.id.fl_hot)
        // A new GradientDrawable is built on every bind, filled with the white content color and
        // rounded to a 4dp corner radius.
        flBg.background = GradientDrawable()
            .buildSolid(ContextCompat.getColor(mContext, R.color.contentBackgroundWhite))
            .buildCornerDp(4f)
        // A missing cover is passed as an empty string, and the same top background drawable is
        // given for both drawable arguments.
        helper.itemView.findViewById<ImageView>(R.id.iv_hot_top_bg).loadRound(item?.cover ?: "", 4f.dpToPxInt(), true, R.drawable.icon_hot_league_top_bg, R.drawable.icon_hot_league_top_bg)

        helper.itemView.findViewById<ImageView>(R.id.iv_hot_icon).loadCircle(item?.logo)
        helper.itemView.findViewById<TextView>(R.id.tv_hot_name).text = item?.name

    }
}
