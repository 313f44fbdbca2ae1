/*
 * Binds a mixed list of squad entries into two row layouts: title rows get a colored bar and a
 * name, and hero rows get a circular icon, a strip of small recent-result markers, and two
 * win/count rows, each with a percentage and a colored progress bar. tabIndex picks which marker
 * pair the strip uses, so it must be a valid index into both drawable arrays (0..4). convert does
 * the full bind, and convertPayloads redraws only the data section through the same showDataType.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.seltetix.commonjisu.extensions.get
import com.seltetix.score.main.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt
import kotlin.math.roundToInt

/**
 * 类型
 */
const val TYPE_TITLE = 0
const val TYPE_ITEM = 1

/**
 * tabIndex is read each time a row is bound, so rows already on screen keep their old markers
 * until they are rebound.
 */
class MatchSquadHeroAdapter(list: ArrayList<MatchSquadHero>,
                            var tabIndex: Int = 0) :
    BaseMultiItemQuickAdapter<MatchSquadHero, BaseViewHolder>(list) {

    companion object {
        /**
         * convertPayloads compares each payload against this Int, so change notifications must
         * pass exactly this value.
         */
        val PAYLOAD_DATA = 101
    }

    init {
        addItemType(TYPE_TITLE, R.layout.item_match_squad_title)
        addItemType(TYPE_ITEM, R.layout.item_match_squad)
    }

    private val dp_12 = dpToPxInt(12f)

    private val dp_4 = dpToPxInt(4f)

    /**
     * Takes a fraction, so 0.456 becomes 45.6, rounds to 46, and gives "46%".
     */
    private val dataFormatPercent = { rate: Double ->
        "${(rate*100).roundToInt()}%"
    }

    /**
     * 按 tabIndex 选用的命中标识
     */
    private val eventResId = intArrayOf(
        R.drawable.icon_match_player_win,
        R.drawable.ic_match_data_first_blood_green,
        R.drawable.ic_match_data_first_tower_dota_green,
        R.drawable.ic_match_data_five_kill_green,
        R.drawable.ic_match_data_ten_kill_green
    )

    /**
     * Kept in the same order as eventResId, so index i in both arrays is the same event, shown
     * here when it did not happen.
     */
    private val eventResNotId = intArrayOf(
        R.drawable.icon_match_player_lose,
        R.drawable.ic_match_data_first_blood_gray,
        R.drawable.ic_match_data_first_tower_dota_gray,
        R.drawable.ic_match_data_five_kill_gray,
        R.drawable.ic_match_data_ten_kill_gray
    )

    fun showDataType(helper: BaseViewHolder, data: MatchSquadItemHeroData?) {
        val flFlayout = helper.getView<FlexboxLayout>(R.id.flex_item_squad)
        // Holders are recycled, so markers from the previous row are cleared first; without this
        // the strip would grow on every rebind.
        flFlayout.removeAllViews()
        //设置标识
        val heroData = data?.heroData
        heroData?.recent?.forEach {
            val item = ImageView(flFlayout.context)
            val lp = FlexboxLayout.LayoutParams(dp_12,dp_12)
            lp.rightMargin = dp_4
            item.layoutParams = lp
            // Only the value 1 counts as a hit; any other value gets the icon from eventResNotId.
            val isEvent = it == 1
            item.setImageResource(if (isEvent) eventResId[tabIndex] else eventResNotId[tabIndex])
            flFlayout.addView(item)
        }

        //全部
        val all = heroData?.all
        helper.setText(R.id.tv_squad_all_data,"${all?.win}/${all?.count}")
        // A missing rate counts as 0.0, which shows "0%" and an empty bar.
        val allRate = all?.rate ?: 0.0
        helper.setText(R.id.tv_squad_all_percent,dataFormatPercent(allRate))
        val pb_squad_all = helper.getView<ProgressBar>(R.id.pb_squad_all)
        // With the ProgressBar default max of 100, a rate of 0.73 sets progress to 73.
        pb_squad_all.progress = (allRate*100).roundToInt()
        // Layer 1 of the layout's progress drawable must be a ScaleDrawable wrapping a
        // GradientDrawable, or these casts throw. This colors the filled part, and a null color
        // becomes 0.
        var lis = (pb_squad_all.progressDrawable as LayerDrawable).getDrawable(1) as ScaleDrawable
        (lis.drawable as GradientDrawable).buildSolid(data?.colorInt ?: 0)

        //当前
        val current = heroData?.current
        helper.setText(R.id.tv_squad_current_data,"${current?.win}/${current?.count}")
        val currentRate = current?.rate ?: 0.0
        helper.setText(R.id.tv_squad_current_percent, dataFormatPercent(currentRate))
        val pbSquadCurrent = helper.getView<ProgressBar>(R.id.pb_squad_current)
        pbSquadCurrent.progress = (currentRate*100).roundToInt()
        val lisCurrent = (pbSquadCurrent.progressDrawable as LayerDrawable).getDrawable(1) as ScaleDrawable
        (lisCurrent.drawable as GradientDrawable).buildSolid(data?.colorInt ?: 0)
    }

    /**
     * If a row's data does not match its item type, convert returns without binding that row.
     */
    override fun convert(helper: BaseViewHolder, item: MatchSquadHero) {
        when (item.itemType) {
            TYPE_TITLE -> {
                val titleData = item.data
                if (titleData !is MatchSquadTitleData) return
                val view_squad_title = helper.getView<View>(R.id.view_squad_title)
                val drawable = GradientDrawable().buildCornerDp(2f, 14f, 14f, 2f)
                view_squad_title.background = drawable.buildSolid(titleData.colorInt)
                helper.setText(R.id.tv_squad_title,titleData.name)
            }
            TYPE_ITEM -> {
                val data = item.data
                if (data !is MatchSquadItemHeroData) return
                //英雄
                val ivIcon = helper.getView<ImageView>(R.id.iv_match_squad)
                // A null logo is passed as an empty string, which leaves the hero placeholder
                // drawable showing.
                ivIcon.get(data.logo ?: "")
                    .placeholder(R.drawable.ic_default_hero_place_holder)
                    .error(R.drawable.ic_default_hero_place_holder)
                    .transform(CircleCrop())
                    .into(ivIcon)

                helper.setText(R.id.tv_match_squad_name,data.name)

                showDataType(helper,data)
            }
        }
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        hero: MatchSquadHero?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, hero, payloads)
        // Payloads other than PAYLOAD_DATA are ignored, and the icon and name are not reloaded
        // here.
        payloads.forEach {
            if (it == PAYLOAD_DATA) {
                val data = hero?.data
                if (data !is MatchSquadItemHeroData) return@forEach
                showDataType(helper,data)
            }
        }
    }


}
