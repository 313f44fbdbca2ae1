/*
 * Binds each MatchCSGoLiveBestData entry to one item_match_live_csgo_mvp row: the player's name, a
 * circular head image, a green rounded tag naming the stat category, and the stat value on a gray
 * rounded view. Every field is read null-tolerantly. A null entry still binds, with an empty name
 * and tag, a value of 0.00 and a head load aimed at the bare asset base URL.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.extensions.loadCircle
import com.seltetix.score.main.biz.match.model.MatchCSGoLiveBestData
import com.seltetix.score.res.R.color.activityBackgroundGray
import com.seltetix.score.res.R.color.colorGreenDark
import com.seltetix.score.res.R.drawable.ic_default_player_circle_place_holder
import com.seltetix.score.res.R.id.iv_csgo_mvp_head
import com.seltetix.score.res.R.id.tv_csgo_mvp_data
import com.seltetix.score.res.R.id.tv_csgo_mvp_name
import com.seltetix.score.res.R.id.tv_csgo_mvp_tag
import com.seltetix.score.res.R.id.view_csgo_mvp_bg
import com.seltetix.score.res.R.layout.item_match_live_csgo_mvp
import com.seltetix.score.res.R.string.csgo_best_data_fire
import com.seltetix.score.res.R.string.csgo_best_data_kill
import com.seltetix.score.res.R.string.csgo_best_data_kill_assist
import com.seltetix.score.res.R.string.csgo_best_data_kill_awp
import com.seltetix.score.res.R.string.csgo_best_data_kill_first
import com.seltetix.score.res.R.string.csgo_best_data_rating
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid

class MatchLiveCsgoMvpAdapter(list: ArrayList<MatchCSGoLiveBestData>) :
    BaseQuickAdapter<MatchCSGoLiveBestData, BaseViewHolder>(item_match_live_csgo_mvp, list) {

    override fun convert(helper: BaseViewHolder, data: MatchCSGoLiveBestData?) {
        helper.setText(tv_csgo_mvp_name, data?.player?.name ?: "")
        // Type codes 1 to 6 pick the localized category label. Any other code, or a null entry,
        // leaves the tag empty.
        helper.setText(
            tv_csgo_mvp_tag, when (data?.type) {
                1 -> mContext.getString(csgo_best_data_kill)
                2 -> mContext.getString(csgo_best_data_kill_first)
                3 -> mContext.getString(csgo_best_data_kill_assist)
                4 -> mContext.getString(csgo_best_data_kill_awp)
                5 -> mContext.getString(csgo_best_data_fire)
                6 -> mContext.getString(csgo_best_data_rating)
                else -> ""
            }
        )

        val tagView = helper.getView<TextView>(tv_csgo_mvp_tag)
        // A new GradientDrawable is built on every bind, here a colorGreenDark fill with 12dp
        // corners, and set as the tag's background.
        val tagDrawable = GradientDrawable().buildSolid(ContextCompat.getColor(mContext, colorGreenDark))
        tagView.background = tagDrawable.buildCornerDp(12F)

        // 整数原样显示，其余按两位小数显示
        helper.setText(
            tv_csgo_mvp_data,
            if (data?.value?.toIntOrNull() != null) data.value
            else String.format("%.2f", (data?.value?.toDoubleOrNull() ?: 0.0))
        )

        // The value text set above reads "12" for "12", "1.23" for "1.234", and "0.00" for a null
        // or non-numeric value. Formatting uses the default locale. This view gets an
        // activityBackgroundGray fill with 4dp corners.
        val dataBgView = helper.getView<View>(view_csgo_mvp_bg)
        val dataBgDrawable = GradientDrawable().buildSolid(ContextCompat.getColor(mContext, activityBackgroundGray))
        dataBgView.background = dataBgDrawable.buildCornerDp(4f)

        // 相对路径补全为完整地址
        val url = (data?.player?.logo ?: "").let {
            if (!it.startsWith("http", true)) {
                AppConstants.getAssetUrl() + it
            } else {
                it
            }
        }
        // loadCircle gets the default circular player drawable as its placeholder argument.
        helper.getView<ImageView>(iv_csgo_mvp_head).loadCircle(url, ic_default_player_circle_place_holder)
    }
}
