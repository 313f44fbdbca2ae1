/*
 * Binds a player detail list in which each row's item type, from 1 to 8, picks both its layout and
 * the binder that fills it, while the game id given at construction picks the per-game variant of
 * each binder. convert checks an entity's item type, casts it to PlayerExpandableItem or
 * PlayerMatchSubItem, and checks its payload's class before handing it to a private set method; a
 * mismatch in either step leaves the row unbound. Stats arrive as DoubleArrays read by fixed
 * index, so each game's binder depends on its own slot layout. Match rows expand into sub items,
 * and close takes those sub items out of the backing list again.
 */
package com.seltetix.score.team.func.player

import com.seltetix.score.team.R
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pellario.lib.datetime.getStat
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.datetime.formatPercentStat
import com.pellario.lib.datetime.formatPercentValue
import com.seltetix.commonjisu.extensions.load
import com.seltetix.commonjisu.extensions.loadCircle
import com.seltetix.commonjisu.extensions.loadCircleHeroDrawable
import com.seltetix.commonjisu.extensions.loadHeroDrawable
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.extensions.loadWeaponDrawable
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.team.text.buildScoreSpan
import com.seltetix.score.team.text.getMatchListBoxName
import com.seltetix.score.team.text.showWinLoseResult
import com.seltetix.score.team.vm.player.PlayerMatchInfo
import com.seltetix.score.team.vm.player.PlayerMatchRecord
import com.seltetix.score.team.vm.player.PlayerWeaponInfo
import com.pellario.lib.common.base.vm.GameHeroResponse
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.toolkit.utils.formatDate
import kotlinx.android.synthetic.main.item_player_base_info.view.*
import kotlinx.android.synthetic.main.item_player_hero_info.view.*
import kotlinx.android.synthetic.main.item_player_match_item.view.*
import kotlinx.android.synthetic.main.item_player_match_item_sub_csgo.view.*
import kotlinx.android.synthetic.main.item_player_match_item_sub_dota.view.*
import kotlinx.android.synthetic.main.item_player_match_item_sub_lol.view.*
import kotlinx.android.synthetic.main.item_player_title.view.*
import kotlinx.android.synthetic.main.item_player_weapon_info.view.*
import kotlin.math.ceil

/**
 * gameId is fixed for the adapter's life, and init, convert and the binders all test it through
 * isLol, isDota2 and isCsgo, so one adapter instance serves a single game. The null passed to the
 * base constructor starts the adapter with no list data.
 */
class PlayerDetailAdapter(private val gameId: Int) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Types 1 to 7 each map to one layout whatever the game. Type 8 gets a layout only when gameId
     * passes one of the three tests; for any other game, no layout is registered for type 8 and
     * its branch in convert binds nothing.
     */
    init {
        addItemType(1, R.layout.item_player_title)
        addItemType(2, R.layout.item_player_base_info)
        addItemType(3, R.layout.item_player_hero_title)
        addItemType(4, R.layout.item_player_hero_info)
        addItemType(5, R.layout.item_player_weapon_info)
        addItemType(6, R.layout.item_team_match_title)
        addItemType(7, R.layout.item_player_match_item)

        // the match sub item layout depends on the game
        when {
            isLol(gameId) -> addItemType(8, R.layout.item_player_match_item_sub_lol)
            isDota2(gameId) -> addItemType(8, R.layout.item_player_match_item_sub_dota)
            isCsgo(gameId) -> addItemType(8, R.layout.item_player_match_item_sub_csgo)
        }
    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        // A null entity gives a null itemType, which matches no branch, so the row stays as
        // inflated.
        when (entity?.itemType) {
            // player title
            1 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    helper.itemView.tv_item_player_title.text = title
                }
            }
            // player basic stats
            2 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    // The payload's class is tested before the cast, so a type 2 row carrying
                    // anything other than a DoubleArray is skipped instead of throwing a
                    // ClassCastException.
                    if (data is DoubleArray) {
                        setPlayerBasicInfo(helper, data as DoubleArray)
                    }
                }
            }

            // hero or weapon list header
            3 -> {
                setHeroOrWeaponHeaderView(helper)
            }

            // hero row
            4 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    if (data is GameHeroResponse) {
                        setPlayerHeroInfo(helper, data as GameHeroResponse)
                    }
                }
            }

            // weapon row
            5 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    if (data is PlayerWeaponInfo) {
                        setPlayerWeaponInfo(helper, data as PlayerWeaponInfo)
                    }
                }
            }

            // match date title
            6 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    if (data is PlayerMatchTitleItem) {
                        setPlayerMatchTitle(helper, data as PlayerMatchTitleItem)
                    }
                }
            }

            // match row
            7 -> {
                (entity as? PlayerExpandableItem)?.apply {
                    if (data is PlayerMatchRecord) {
                        // The whole item is passed, not just its payload, because the binder also
                        // reads isExpanded to pick the arrow icon.
                        setPlayerMatchInfo(helper, this)
                    }
                }
            }

            // match sub item
            8 -> {
                (entity as? PlayerMatchSubItem)?.apply {
                    // The sub item's data is passed on without a class test. The tests run in the
                    // same order as in init, so the chosen binder matches the layout registered
                    // for type 8.
                    when {
                        isLol(gameId) -> {
                            setPlayerLOLMatchSubItem(helper, data)
                        }
                        isDota2(gameId) -> {
                            setPlayerDotaMatchSubItem(helper, data)
                        }
                        isCsgo(gameId) -> {
                            setPlayerCsgoMatchSubItem(helper, data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for type 2 rows: it shows the layout group for the game, titles the second ring,
     * then gives the whole stats array to the game's binder, which reads it by fixed index.
     */
    private fun setPlayerBasicInfo(helper: BaseViewHolder, data: DoubleArray) {
        // The two calls pass opposite flags, so exactly one of the two groups is visible for any
        // gameId.
        helper.setGone(
            R.id.group_csgo_no_need,
            !isCsgo(gameId)
        )
        helper.setGone(
            R.id.group_csgo_need,
            isCsgo(gameId)
        )

        // The title, the layout groups and the binder choice below all test isCsgo.
        helper.itemView.tv_player_group_rate_title.text = mContext.getString(
            if (isCsgo(gameId)) {
                R.string.stats_data_title_head_rate
            } else {
                R.string.stats_data_title_join_war_rate
            }
        )

        when {
            isCsgo(gameId) -> {
                setCsgoPlayerBasicInfo(helper.itemView, data)
            }
            else -> {
                setLolDota2PlayerBasicInfo(helper.itemView, data)
            }
        }
    }



    /**
     * Relabels the four header columns so that one layout serves both the hero list and, for CSGO,
     * the weapon list.
     */
    private fun setHeroOrWeaponHeaderView(helper: BaseViewHolder) {
        helper
            .setText(
                R.id.tv_match_player_hero_appear,
                if (!isCsgo(gameId)) R.string.team_player_appear else R.string.team_player_weapon_rank
            )
            .setText(
                R.id.tv_match_player_hero_hero, if (!isCsgo(gameId)) R.string.stats_data_hero_title
                else R.string.team_player_weapon
            )
            .setText(
                R.id.tv_match_player_hero_win_rate, if (!isCsgo(gameId)) R.string.stats_data_title_win_rate
                else R.string.team_player_weapon_kill
            )
            .setText(
                R.id.tv_match_player_hero_kda, if (!isCsgo(gameId)) R.string.stats_data_title_kda
                else R.string.team_player_weapon_kill_percent
            )
    }

    /**
     * Stats layout for LoL and Dota 2: slot 0 is KDA, 1 the win rate, 2 wins, 3 losses, 4 the
     * second ring's rate, and 5 to 16 are pairs of a value and a bracketed figure. A game-specific
     * block follows, then the kill, death and assist slots.
     */
    @SuppressLint("SetTextI18n")
    private fun setLolDota2PlayerBasicInfo(view: View, data: DoubleArray) {
        val context = view.context

        view.tv_match_player_kda.text = context.getString(R.string.stats_data_title_kda) +
                " " + formatByType(context, data, 0, FormatType.FLOAT)
        // Dota 2 fills slots 17 to 20 for its seventh stats row, while LoL fills only 17 and 18.
        // The kill, death and assist slots therefore sit two places later for Dota 2: 21, 22 and
        // 23 instead of 19, 20 and 21.
        val killIndex = if (isLol(gameId)) 19 else 21
        val deathIndex = if (isLol(gameId)) 20 else 22
        val assistantIndex = if (isLol(gameId)) 21 else 23
        view.tv_match_player_k_d_a.text =
            context.getString(
                R.string.stats_data_format_three,
                formatByType(context, data, killIndex, FormatType.FLOAT),
                formatByType(context, data, deathIndex, FormatType.FLOAT),
                formatByType(context, data, assistantIndex, FormatType.FLOAT)
            )
        view.pb_match_player_k_d_a.apply {
            val kill = getStat(data, killIndex)
            val death = getStat(data, deathIndex)
            val assistant = getStat(data, assistantIndex)

            // The bar splits into kills, deaths and assists. max is the sum rounded up, progress
            // ends after deaths and secondaryProgress after kills. For 5.2, 2.1 and 7.3 this gives
            // max ceil(14.6) = 15, progress ceil(7.3) = 8 and secondaryProgress 5; all zeros give
            // max 0.
            max = ceil(kill.plus(death).plus(assistant)).toInt()
            progress = ceil(kill.plus(death)).toInt()
            secondaryProgress = kill.toInt()
        }

        // Slots 2 and 3 are wins and losses, each followed by its label, with two spaces between
        // them.
        view.tv_match_player_win_lose.text =
            StringBuilder()
                .append(formatByType(context, data, 2))
                .append(mContext.getString(R.string.win))
                .append("  ")
                .append(formatByType(context, data, 3))
                .append(mContext.getString(R.string.lose))
                .toString()
        view.pb_match_player_win_lose.apply {
            val win = getStat(data, 2)
            val lose = getStat(data, 3)
            // Wins 12 and losses 8 give max 20 and progress 12. max rounds up but progress uses
            // toInt, so a fractional win count is cut down.
            max = ceil(win.plus(lose)).toInt()
            progress = win.toInt()
        }

        view.layout_player_win_rate.apply {
            roundColor = mContext.resources.getColor(R.color.activityBackgroundGray)
            roundProgressColor = mContext.resources.getColor(R.color.colorPrimary)
            // Slot 1 is read on a 0 to 100 scale. toInt truncates, so 62.7 draws as 62, while the
            // text beside the ring comes from formatPercentStat on the same slot.
            max = 100
            roundWidth = 6F.dpToPx()
            progress = getStat(data, 1).toInt()
        }
        view.tv_player_win_rate.text = formatPercentStat(context, data, 1)

        view.layout_player_group_rate.apply {
            roundColor = mContext.resources.getColor(R.color.activityBackgroundGray)
            roundProgressColor = mContext.resources.getColor(R.color.colorGreenDark)
            max = 100
            roundWidth = 6F.dpToPx()
            progress = getStat(data, 4).toInt()
        }
        view.tv_player_group_rate.text = formatPercentStat(context, data, 4)

        // Each basic data row shows one slot as its value and the next slot in brackets; here
        // those are slots 5 and 6.
        view.layout_player_basic_data_1.setData(
            R.string.team_player_total_kill_average,
            formatByType(context, data, 5),
            "(${formatByType(context, data, 6, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_2.setData(
            R.string.team_player_total_death_average,
            formatByType(context, data, 7),
            "(${formatByType(context, data, 8, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_3.setData(
            R.string.team_player_total_assistant_average,
            formatByType(context, data, 9),
            "(${formatByType(context, data, 10, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_4.setData(
            R.string.team_player_total_money_average,
            formatByType(context, data, 11, FormatType.FLOAT),
            "(${formatByType(context, data, 12, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_5.setData(
            R.string.team_player_total_damage_average,
            formatByType(context, data, 13, FormatType.FLOAT),
            "(${formatByType(context, data, 14, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_6.setData(
            R.string.team_player_total_damaged_average,
            formatByType(context, data, 15, FormatType.FLOAT),
            "(${formatByType(context, data, 16, FormatType.FLOAT)})"
        )
        // LoL shows one pair, slots 17 and 18. Dota 2 joins two values on each side with
        // stats_data_format_two: 17 with 19 as the value and 18 with 20 in brackets. This is why
        // the Dota 2 kill slot starts at 21.
        if (isLol(gameId)) {
            view.layout_player_basic_data_7.setData(
                R.string.team_player_total_budao_average,
                formatByType(context, data, 17, FormatType.FLOAT),
                "(${formatByType(context, data, 18, FormatType.FLOAT)})"
            )
        } else {
                view.layout_player_basic_data_7.setData(
                    R.string.team_player_total_budao_average_dota,
                    context.getString(
                        R.string.stats_data_format_two, formatByType(context, data, 17, FormatType.FLOAT), formatByType(context, data, 19, FormatType.FLOAT)),
                    "(${context.getString(R.string.stats_data_format_two, formatByType(context, data, 18, FormatType.FLOAT), formatByType(context, data, 20, FormatType.FLOAT))})"
                )
        }
    }

    /**
     * Hero stats have their own layout: 0 appearances, 1 win rate, 2 and 3 wins and losses shown
     * as, for example, 7W-3L, 4 KDA, and 5 to 7 for the three-part figure. A null data skips the
     * whole bind.
     */
    private fun setPlayerHeroInfo(helper: BaseViewHolder, data: GameHeroResponse?) {
        data?.apply {
            val stats = data.stats
            helper.setText(R.id.tv_item_hero_appear_num, formatByType(mContext, stats, 0))
                .setText(R.id.tv_item_hero_name, name)
                .setText(R.id.tv_item_hero_win_rate, formatPercentStat(mContext, stats, 1))
                .setText(
                    R.id.tv_item_hero_win_rate_sub, formatByType(mContext, stats, 2) + "W-" +
                            formatByType(mContext, stats, 3) + "L"
                )
                .setText(R.id.tv_item_hero_kda, formatByType(mContext, stats, 4, FormatType.FLOAT))
                .setText(
                    R.id.tv_item_hero_k_d_a,
                    mContext.getString(
                        R.string.stats_data_format_three,
                        formatByType(mContext, stats, 5, FormatType.FLOAT),
                        formatByType(mContext, stats, 7, FormatType.FLOAT),
                        formatByType(mContext, stats, 6, FormatType.FLOAT)
                    )
                )
                .setGone(R.id.tv_item_hero_logo_circle, isLol(gameId))
                .setGone(R.id.tv_item_hero_logo_rect, isDota2(gameId))

            // Both logo views load the same logo; the setGone calls above choose by game which of
            // the two the user sees.
            helper.itemView.tv_item_hero_logo_circle
                .loadCircleHeroDrawable(data.logo)
            helper.itemView.tv_item_hero_logo_rect
                .loadHeroDrawable(data.logo)
        }
    }

    private fun setPlayerWeaponInfo(helper: BaseViewHolder, data: PlayerWeaponInfo?) {
        data?.apply {
            // The rank comes from the row's position: the adapter's header views and three more
            // rows are subtracted, so with one header view a weapon row at adapter position 5
            // shows 1. It is computed at bind time, so it follows the row's current place in the
            // list.
            val position = helper.adapterPosition - headerLayoutCount - 3
            helper.setText(R.id.tv_item_weapon_num, position.toString())
                .setText(R.id.tv_item_weapon_name, data.name)
                .setText(R.id.tv_item_weapon_kill_num, data.killNum.toString())
                .setText(R.id.tv_item_weapon_kill_rate, formatPercentValue(mContext, data.killRate))
            helper.itemView.tv_item_weapon_logo
                .loadWeaponDrawable(data.blackLogo)
        }
    }

    private fun setPlayerMatchTitle(helper: BaseViewHolder, data: PlayerMatchTitleItem) {
        // matchTime is multiplied by 1000 to turn seconds into the milliseconds handed to
        // formatDate. Only month and day appear here, and the match row shows the hour.
        helper.setText(R.id.tv_title_match_date, formatDate(data.matchTime.times(1000), "MM-dd"))
            .setText(R.id.tv_title_match_name, data.matchName)
    }

    private fun setPlayerMatchInfo(helper: BaseViewHolder, item: PlayerExpandableItem) {
        val data = item.data as? PlayerMatchRecord
        data?.apply {
            // Both team scores are unwrapped with !!, so a match record bound here needs non-null
            // home and away scores, or the bind throws.
            helper.setText(
                R.id.tv_player_match_center,
                buildScoreSpan(
                    mContext, homeTeam.score!!.toInt(), awayTeam.score!!.toInt()
                )
            )
                .setText(R.id.tv_player_match_time, formatDate(matchTime.times(1000), "HH:mm"))
                .setText(R.id.iv_player_match_home_name, homeTeam.name)
                .setText(R.id.iv_player_match_away_name, awayTeam.name)
                .setImageResource(
                    R.id.iv_player_match_action_expand,
                    if (item.isExpanded) R.drawable.ic_global_solid_arrow_up else R.drawable.ic_global_solid_arrow_down
                )

            helper.itemView.iv_player_match_home_logo
                .loadTeamDrawable(homeTeam.logo)
            helper.itemView.iv_player_match_away_logo
                .loadTeamDrawable(awayTeam.logo)
        }
    }

    /**
     * Dota 2 sub item stats: slot 0 is kills, 1 deaths, 2 assists and 3 KDA. A missing hero shows
     * level 1 and a null name.
     */
    private fun setPlayerDotaMatchSubItem(helper: BaseViewHolder, data: PlayerMatchInfo) {
        val stats = data.stats
        helper.setText(R.id.tv_player_dota_match_sub_box,
            getMatchListBoxName(mContext, data.boxNum))
            .setText(R.id.tv_player_dota_match_sub_level, (data.hero?.level ?: 1).toString())
            .setText(R.id.tv_player_dota_match_sub_name, data.hero?.name)
            .setText(R.id.tv_player_dota_match_sub_kda, "${mContext.resources.getString(R.string.stats_data_title_kda)} " + formatByType(mContext, stats, 3, FormatType.FLOAT))
            .setText(R.id.tv_player_dota_match_sub_k_d_a, mContext.getString(R.string.stats_data_format_three,
                formatByType(mContext, stats, 0, FormatType.FLOAT),
                formatByType(mContext, stats, 1, FormatType.FLOAT),
                formatByType(mContext, stats, 2, FormatType.FLOAT)))

        // The bar is split the same way as the career bar: with 3, 4 and 6 it gets max 13,
        // progress 7 and secondaryProgress 3.
        helper.itemView.pb_player_dota_match_sub_kda.apply {
            val kill = getStat(stats, 0)
            val death = getStat(stats, 1)
            val assistant = getStat(stats, 2)

            max = ceil(kill.plus(death).plus(assistant)).toInt()
            progress = ceil(kill.plus(death)).toInt()
            secondaryProgress = kill.toInt()
        }

        helper.itemView.iv_player_dota_match_sub_hero
            .loadHeroDrawable(data.hero?.logo)

        // Equipment goes into the flex container's children by index. For an index past the child
        // count, getChildAt returns null, and a child that is not an ImageView is skipped, so
        // extra items are dropped without error.
        data.equip?.forEachIndexed { index, equip ->
            val childView = helper.itemView.flex_player_dota_match_sub_equipment.getChildAt(index)
            if (childView is ImageView) {
                childView.load(equip.logo, R.drawable.ic_default_equipment_place_holder, R.drawable.ic_default_equipment_place_holder)
            }
        }

        showWinLoseResult(helper.itemView.tv_player_dota_match_sub_result, data.matchResult)
    }

    /**
     * Uses the same stats slots as the Dota 2 binder. LoL adds two spell icons and loads the hero
     * logo cropped to a circle.
     */
    private fun setPlayerLOLMatchSubItem(helper: BaseViewHolder, data: PlayerMatchInfo) {
        val stats = data.stats
        helper.setText(R.id.tv_player_lol_match_sub_box,
            getMatchListBoxName(mContext, data.boxNum))
            .setText(R.id.tv_player_lol_match_sub_level, (data.hero?.level ?: 1).toString())
            .setText(R.id.tv_player_lol_match_sub_name, data.hero?.name)
            .setText(R.id.tv_player_lol_match_sub_kda, "${mContext.resources.getString(R.string.stats_data_title_kda)} " + formatByType(mContext, stats, 3, FormatType.FLOAT))
            .setText(R.id.tv_player_lol_match_sub_k_d_a, mContext.getString(R.string.stats_data_format_three,
                formatByType(mContext, stats, 0, FormatType.FLOAT),
                formatByType(mContext, stats, 1, FormatType.FLOAT),
                formatByType(mContext, stats, 2, FormatType.FLOAT)))

        helper.itemView.pb_player_lol_match_sub_kda.apply {
            val kill = getStat(stats, 0)
            val death = getStat(stats, 1)
            val assistant = getStat(stats, 2)

            max = ceil(kill.plus(death).plus(assistant)).toInt()
            progress = ceil(kill.plus(death)).toInt()
            secondaryProgress = kill.toInt()
        }

        helper.itemView.iv_player_lol_match_sub_hero
            .loadCircleHeroDrawable(data.hero?.logo)

        data.playerSpells?.apply {
            // This return leaves only apply. With fewer than two spells, the spell icons are not
            // bound, but the equipment and the win/lose result still are.
            if (size < 2) {
                return@apply
            }
            helper.itemView.iv_player_lol_match_sub_skill_1
                .loadCircle(get(0).logo, R.drawable.ic_default_equipment_place_holder, R.drawable.ic_default_equipment_place_holder)
            helper.itemView.iv_player_lol_match_sub_skill_2
                .loadCircle(get(1).logo, R.drawable.ic_default_equipment_place_holder, R.drawable.ic_default_equipment_place_holder)
        }

        data.equip?.forEachIndexed { index, equip ->
            val childView = helper.itemView.flex_player_lol_match_sub_equipment.getChildAt(index)
            if (childView is ImageView) {
                childView.load(equip.logo, R.drawable.ic_default_equipment_place_holder, R.drawable.ic_default_equipment_place_holder)
            }
        }

        showWinLoseResult(helper.itemView.tv_player_lol_match_sub_result, data.matchResult)
    }

    /**
     * CSGO sub items use slot 0 for kills, 1 for deaths, 2 for K/D and 3 for the AVG figure.
     * rating and adr fall back to 0 when null.
     */
    private fun setPlayerCsgoMatchSubItem(helper: BaseViewHolder, data: PlayerMatchInfo) {
        val stats = data.stats
        helper.setText(R.id.tv_player_csgo_match_sub_name,
            getMatchListBoxName(mContext, data.boxNum))
            .setText(R.id.tv_player_csgo_match_sub_avg, "AVG-" + formatByType(mContext, stats, 3, FormatType.FLOAT))
            .setText(R.id.tv_player_csgo_match_sub_rating, (data.rating ?: 0).toString())
            .setText(R.id.tv_player_csgo_match_sub_adr, (data.adr ?: 0).toString())
            .setText(R.id.tv_player_csgo_match_sub_kd, "${mContext.resources.getString(R.string.stats_data_title_kd)} " + formatByType(mContext, stats, 2, FormatType.FLOAT))
            .setText(R.id.tv_player_csgo_match_sub_k_d_a, mContext.getString(R.string.stats_data_format_two,
                formatByType(mContext, stats, 0, FormatType.FLOAT),
                formatByType(mContext, stats, 1, FormatType.FLOAT)))

        helper.itemView.pb_player_csgo_match_sub_kd.apply {
            val kill = getStat(stats, 0)
            val death = getStat(stats, 1)

            // With only kills and deaths, progress equals max and fills the bar, and
            // secondaryProgress marks where kills end. Kills 12.4 and deaths 7.1 give max and
            // progress 20 and secondaryProgress 13.
            max = ceil(kill.plus(death)).toInt()
            progress = ceil(kill.plus(death)).toInt()
            secondaryProgress = ceil(kill).toInt()
        }

        showWinLoseResult(helper.itemView.tv_player_csgo_match_sub_result, data.matchResult)
    }

    /**
     * Collapses the expanded item at [pos] and removes its sub items.
     */
    fun close(pos: Int) {
        // pos indexes the list data, and the item's sub items are expected to sit right after it,
        // at pos + 1 through pos + subItems.size.
        val item = getItem(pos)
        if (item is PlayerExpandableItem) {
            val entity = item
            if (entity.isExpanded) {
                val subItemCount = entity.subItems.size
                // Removing from the highest index down keeps the lower targets in place: pos 4
                // with three sub items removes 7, then 6, then 5. An item that is not expanded, or
                // is not a PlayerExpandableItem, is left untouched.
                for (i in pos+subItemCount downTo pos+1 step 1) {
                    data.removeAt(i)
                }
                // The flag is cleared before notifying, so the rebind of this row picks the
                // collapsed arrow.
                entity.isExpanded = false
                notifyItemChanged(pos) // refresh collapseIcon.
                // The removed range starts right after the item and covers the same count taken
                // out of data above.
                notifyItemRangeRemoved(pos + 1, subItemCount)
            }
        }
    }

    /**
     * CSGO stats layout: slot 0 is the rating, 1 K/D, 2 ADR, 3 the ring's rate, 4 to 13 pairs of a
     * value and a bracketed figure, 14 and 15 single values, and 16 and 17 kills and deaths for
     * the bar.
     */
    @SuppressLint("SetTextI18n")
    private fun setCsgoPlayerBasicInfo(view: View, data: DoubleArray) {
        val context = view.context
        view.tv_match_player_kda.text = context.getString(R.string.stats_data_title_kd) +
                " " + formatByType(context, data, 1, FormatType.FLOAT)
        val killIndex = 16
        val deathIndex = 17
        view.tv_match_player_k_d_a.text =
            context.getString(
                R.string.stats_data_format_two,
                formatByType(context, data, 16, FormatType.FLOAT),
                formatByType(context, data, 17, FormatType.FLOAT)
            )
        view.pb_match_player_k_d_a.apply {
            val kill = getStat(data, killIndex)
            val death = getStat(data, deathIndex)

            // Like the CSGO sub item bar, progress equals max and only secondaryProgress marks the
            // kill share.
            max = ceil(kill.plus(death)).toInt()
            progress = ceil(kill.plus(death)).toInt()
            secondaryProgress = ceil(kill).toInt()
        }

        // The rating and ADR fields exist only in the CSGO layout group, which setPlayerBasicInfo
        // shows for CSGO alone.
        view.tv_player_rating_data.text = formatByType(context, data, 0, FormatType.DOUBLE)
        view.tv_player_adr_data.text = formatByType(context, data, 2, FormatType.FLOAT)

        // CSGO has no win-rate ring; only the second ring is set, from slot 3, on the same 0 to
        // 100 scale used in the LoL and Dota 2 binder.
        view.layout_player_group_rate.apply {
            roundColor = mContext.resources.getColor(R.color.activityBackgroundGray)
            roundProgressColor = mContext.resources.getColor(R.color.colorGreenDark)
            max = 100
            roundWidth = 6F.dpToPx()
            progress = getStat(data, 3).toInt()
        }
        view.tv_player_group_rate.text = formatPercentStat(context, data, 3)

        // Slot 5 is formatted as PERCENT_FLOAT, unlike the other bracketed figures, which are
        // FLOAT or DOUBLE.
        view.layout_player_basic_data_1.setData(
            R.string.team_player_total_maps_average_cago,
            formatByType(context, data, 4),
            "(${formatByType(context, data, 5, FormatType.PERCENT_FLOAT)})"
        )
        view.layout_player_basic_data_2.setData(
            R.string.team_player_total_boxs_average_cago,
            formatByType(context, data, 6),
            "(${formatByType(context, data, 7, FormatType.FLOAT)})"
        )
        view.layout_player_basic_data_3.setData(
            R.string.team_player_total_kill_average_cago,
            formatByType(context, data, 8),
            "(${formatByType(context, data, 9, FormatType.DOUBLE)})"
        )
        view.layout_player_basic_data_4.setData(
            R.string.team_player_total_death_average_cago,
            formatByType(context, data, 10),
            "(${formatByType(context, data, 11, FormatType.DOUBLE)})"
        )
        view.layout_player_basic_data_5.setData(
            R.string.team_player_total_assistant_average_cago,
            formatByType(context, data, 12),
            "(${formatByType(context, data, 13, FormatType.DOUBLE)})"
        )
        // KAST and impact have no second figure, so an empty string goes where the bracketed text
        // would be.
        view.layout_player_basic_data_6.setData(
            R.string.stats_data_title_kast,
            formatByType(context, data, 14, FormatType.PERCENT_FLOAT),
            ""
        )
        view.layout_player_basic_data_7.setData(
            R.string.stats_data_title_impact,
            formatByType(context, data, 15, FormatType.FLOAT),
            ""
        )
    }
}
