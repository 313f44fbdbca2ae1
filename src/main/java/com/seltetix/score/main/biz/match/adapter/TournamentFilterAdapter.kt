/*
 * Binds each tournament row of a filter list: its name, a select icon that reflects whether it is
 * filtered out, a thin rounded border and a match count split across two text views. The two count
 * texts are built so they read together as live/total, or as total alone.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.TournamentInfo
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildCorner
import com.pellario.lib.rx.ext.buildStrokeDp

class TournamentFilterAdapter(data: MutableList<TournamentInfo>) :
    BaseQuickAdapter<TournamentInfo, BaseViewHolder>(
        R.layout.item_tournament_filter,
        data
    ) {
    override fun convert(helper: BaseViewHolder, info: TournamentInfo?) {
        if (info == null) return
        helper.setText(R.id.tv_item_tour_filter_name, info.title.toString())
        // isFilterNot true marks the tournament as excluded, so it shows the unselected icon.
        val resId = if (info.isFilterNot) {
            R.drawable.ic_match_select_no
        } else {
            R.drawable.ic_match_select_yes
        }
        helper.setImageResource(R.id.iv_item_tour_filter_choose, resId)
        // A 0.5dp divider-colored stroke with corner radius 4 is rebuilt on every bind.
        val bg = GradientDrawable().buildStrokeDp(
            width = 0.5f,
            color = ContextCompat.getColor(
                mContext,
                R.color.divideLineGray
            )
        ).buildCorner(4f)
        helper.getView<LinearLayout>(R.id.ll_item_tour_filter_root).background = bg

        //比赛数量显示
        //当有滚球比赛时候显示为滚球/总数
        //当没有滚球赛事时候显示为总数
        val firstTxt = if (info.livingNumber == 0) {
            ""//无赛事时直接赋值总数，不显示滚球数
        } else {
            "${info.livingNumber}"
        }
        // With livingNumber 3 and totalNumber 12, this view shows "3" and the total view "/12",
        // reading 3/12; with livingNumber 0 this view is emptied and the total view shows "12".
        helper.setText(R.id.tv_item_tour_filter_living_num, firstTxt)

        //比赛总数显示的文字
        val endTxt = if (info.livingNumber == 0) {
            "${info.totalNumber}"
        } else {
            "/${info.totalNumber}"
        }
        // The slash belongs to the total text, so it disappears together with the live count.
        helper.setText(R.id.tv_item_tour_filter_total_num, endTxt)
    }
}
