/*
 * Renders a live match event feed as a multi-type list. The top-level constants are item types,
 * init ties each one to a layout, and convert branches on the same values written as the literals
 * 1 to 7 to fill that layout. Types 1 and 2 read eventData and endData for kill, objective and
 * game-end rows, while types 4 to 7 read mCsgoTextLiveData for csgo log rows. Types 0 and -1 get a
 * layout but no binding code. convertPayloads runs the same convert again when a change is
 * notified with PAYLOAD_EVENT.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.extensions.buildGlideRequest
import com.seltetix.commonjisu.extensions.loadDefault
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.res.R
import com.pellario.lib.common.glide.GlideUtils
import com.pellario.lib.common.glide.transformation.CircleBorderTransformation as BorderTransformation
import com.pellario.lib.datetime.DateUtils
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.dpToPxInt

/**
 * These item-type codes are compared with itemType. convert matches the bare numbers rather than
 * these names, so changing a value here also means changing the matching branch in convert.
 */
const val MATCH_EVENT_ERROR = -1
const val MATCH_EVENT_START = 0 // 开始
const val MATCH_EVENT_END = 2 // 结束
const val MATCH_EVENT_INFO = 1
const val MATCH_EVENT_CSGO_START = 3
const val MATCH_EVENT_CSGO_ENTER_OR_EXIT = 4 // 进入/离开
const val MATCH_EVENT_CSGO_PUT_ON_BOOM = 5 // 放c4
const val MATCH_EVENT_CSGO_ROUND_END = 6 // 本局结束
const val MATCH_EVENT_CSGO_SOLVE_KILL_SELF = 7

/**
 * 比赛事件流适配器
 */
class MatchLiveEventAdapter(
    list: List<MatchLiveEventMultiItemEntity>
) :
    BaseMultiItemQuickAdapter<MatchLiveEventMultiItemEntity, BaseViewHolder>(list) {
    var leftSide = 1

    companion object {
        /**
         * A change notified with this payload makes convertPayloads rebind the whole row through
         * convert.
         */
        const val PAYLOAD_EVENT = 200
    }

    /**
     * Registers the layout inflated for each item type. An itemType not listed here has no layout
     * registered in this adapter.
     */
    init {
        addItemType(MATCH_EVENT_ERROR, R.layout.item_csgo_log_error)
        addItemType(MATCH_EVENT_START, R.layout.item_event_start)
        addItemType(MATCH_EVENT_INFO, R.layout.item_event)
        addItemType(MATCH_EVENT_END, R.layout.item_event_end)
        addItemType(MATCH_EVENT_CSGO_START, R.layout.item_csgo_log_game_start)
        addItemType(MATCH_EVENT_CSGO_ENTER_OR_EXIT, R.layout.item_csgo_log_enter)
        addItemType(MATCH_EVENT_CSGO_PUT_ON_BOOM, R.layout.item_csgo_log_put_on_boom)
        addItemType(MATCH_EVENT_CSGO_ROUND_END, R.layout.item_csgo_log_round_end)
        addItemType(MATCH_EVENT_CSGO_SOLVE_KILL_SELF, R.layout.item_csgo_log_solve_kill_self)
    }


    // 组合变换的图片选项
    private val options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))

    /**
     * Maps sub_type 1 to 7 to a dragon drawable; for example, 3 gives icon_match_event_tulong. A
     * null sub_type is treated as 0 and, like any value outside 1 to 7, returns 0 instead of a
     * drawable id.
     */
    private fun getSmallDragonResId(subType: Int?): Int {
        when (subType ?: 0) {
            1 -> {
                return R.drawable.icon_match_event_huolong
            }
            2 -> {
                return R.drawable.icon_match_event_shuilong
            }
            3 -> {
                return R.drawable.icon_match_event_tulong
            }
            4 -> {
                return R.drawable.icon_match_event_fenglong
            }
            5 -> {
                return R.drawable.icon_match_event_yuangujulong
            }
            6 -> {
                return R.drawable.icon_match_event_kejilong
            }
            7 -> {
                return R.drawable.icon_match_event_shenghualong
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * Binds one row according to its item type. A holder is reused across rows of the same type,
     * so any view a branch does not write keeps the previous row's text, image or visibility.
     */
    override fun convert(helper: BaseViewHolder, item: MatchLiveEventMultiItemEntity) {
        when (item.itemType) {
            // Kill or objective row. Side 1 uses the left group. Any other side, including a null
            // eventData, shows the right group, which is filled only when eventData is present.
            1 -> {
                val data = item.eventData
                // A null time is formatted as 0.
                helper.setText(
                    R.id.tv_event_time,
                    DateUtils.formatMinutesSeconds(data?.time ?: 0)
                )
                //side 0红色1蓝色
                if (data?.side == 1) {
                    // setGone(id, true) makes a view visible and false hides it. The right-side
                    // badge is hidden here as well as its group, because the badges are toggled on
                    // their own in both branches.
                    helper.setGone(R.id.group_event_left, true)
                    helper.setGone(R.id.group_event_right, false)
                    helper.setGone(R.id.iv_event_right_extra, false)

                    // 左侧事件图标
                    helper.setImageResource(
                        R.id.iv_event_left_logo,
                        if ((data.type ?: 0) in intArrayOf(1, 2, 3, 6)) {
                            // Types 1, 2, 3 and 6 get the kill icon. Types 4 and 5, any other code
                            // and a null type get the destroy icon.
                            R.drawable.icon_event_kill
                        } else {
                            R.drawable.icon_event_destroy
                        }
                    )

                    // 杀人者
                    val leftKiller = helper.getView<ImageView>(R.id.iv_event_left_killer)
                    // The killer image URL is the asset base URL followed by destroy.logo, with
                    // the default hero circle used as both placeholder and error image. On this
                    // side the killer gets a 1dp colorPrimary ring and the second slot a
                    // colorAccent ring; the right side uses the reverse colours.
                    buildGlideRequest(leftKiller, AppConstants.DebugConfig.assetUrl + data.destroy?.logo)
                        .error(R.drawable.ic_default_hero_circle_place_holder)
                        .placeholder(R.drawable.ic_default_hero_circle_place_holder)
                        .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorPrimary)))
                        .into(leftKiller)

                    // 被杀者
                    if (data.type == 1) {
                        // Only type 1 loads a remote image into the second slot, taken from
                        // destroyed.logo with the same placeholder and error drawables as the
                        // killer.
                        val leftKilled = helper.getView<ImageView>(R.id.iv_event_left_killed)
                        buildGlideRequest(leftKilled, AppConstants.DebugConfig.assetUrl + data.destroyed?.logo)
                            .error(R.drawable.ic_default_hero_circle_place_holder)
                            .placeholder(R.drawable.ic_default_hero_circle_place_holder)
                            .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorAccent)))
                            .into(leftKilled)
                    } else {
                        // Other types show a bundled drawable picked by type, with type 3 going
                        // through getSmallDragonResId. Unmatched types pass an empty string. This
                        // request sets no placeholder or error drawable.
                        GlideUtils.getGlideRequests(mContext)
                            .load(
                                when (data.type) {
                                    2 -> R.drawable.icon_match_event_big_dragon
                                    3 -> getSmallDragonResId(data.sub_type)
                                    4 -> R.drawable.ic_match_event_tower_white
                                    5 -> R.drawable.icon_match_event_shuijing
                                    6 -> R.drawable.icon_match_event_xianfeng
                                    else -> ""
                                }
                            )
                            .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorAccent)))
                            .into(helper.getView<ImageView>(R.id.iv_event_left_killed))
                    }

                    // 额外的 id一血 id5个 id10个
                    when {
                        // At most one badge shows, checked in the order is_first, is_first_five,
                        // is_first_ten. For example, is_first 0 with both other flags 1 shows
                        // ic_match_event_five_kill_white. Each shown badge gets a newly built
                        // 11dp-rounded colorBlackAlpha_40 background.
                        data.is_first == 1 -> {
                            helper.setGone(R.id.iv_event_left_extra, true)
                            helper.getView<View>(R.id.iv_event_left_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                            )
                            helper.setImageResource(
                                R.id.iv_event_left_extra,
                                R.drawable.ic_match_event_first_blood_white
                            )
                        }
                        data.is_first_five == 1 -> {
                            helper.setGone(R.id.iv_event_left_extra, true)
                            helper.getView<View>(R.id.iv_event_left_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                            )
                            helper.setImageResource(
                                R.id.iv_event_left_extra,
                                R.drawable.ic_match_event_five_kill_white
                            )
                        }
                        data.is_first_ten == 1 -> {
                            helper.setGone(R.id.iv_event_left_extra, true)
                            helper.getView<View>(R.id.iv_event_left_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                            )
                            helper.setImageResource(
                                R.id.iv_event_left_extra,
                                R.drawable.ic_match_event_ten_kill_white
                            )
                        }
                        else -> {
                            // With no flag set the badge is hidden, which also removes a badge
                            // left on a reused holder.
                            helper.setGone(R.id.iv_event_left_extra, false)
                        }
                    }
                } else {
                    // This mirrors the left branch with the sides swapped. The left badge is
                    // hidden explicitly along with its group.
                    helper.setGone(R.id.group_event_left, false)
                    helper.setGone(R.id.iv_event_left_extra, false)
                    helper.setGone(R.id.group_event_right, true)

                    // With a null eventData the right group stays visible, but none of its views
                    // are rebound.
                    if (data != null) {
                        // 右侧事件图标
                        helper.setImageResource(
                            R.id.iv_event_right_logo,
                            if ((data.type ?: 0) in intArrayOf(1, 2, 3, 6)) {
                                R.drawable.icon_event_kill
                            } else {
                                R.drawable.icon_event_destroy
                            }
                        )

                        // 杀人者
                        val rightKiller = helper.getView<ImageView>(R.id.iv_event_right_killer)
                        // On this side the killer ring is colorAccent and the second-slot ring is
                        // colorPrimary.
                        buildGlideRequest(rightKiller, AppConstants.DebugConfig.assetUrl + data.destroy?.logo)
                            .error(R.drawable.ic_default_hero_circle_place_holder)
                            .placeholder(R.drawable.ic_default_hero_circle_place_holder)
                            .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorAccent)))
                            .into(rightKiller)

                        // 被杀者
                        if (data.type == 1) {
                            val rightKilled = helper.getView<ImageView>(R.id.iv_event_right_killed)
                            buildGlideRequest(rightKilled, AppConstants.DebugConfig.assetUrl + data.destroyed?.logo)
                                .error(R.drawable.ic_default_hero_circle_place_holder)
                                .placeholder(R.drawable.ic_default_hero_circle_place_holder)
                                .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorPrimary)))
                                .into(rightKilled)
                        } else {
                            // Uses the same type-to-drawable table as the left side, including the
                            // empty string for unmatched types.
                            GlideUtils.getGlideRequests(mContext)
                                .load(
                                    when (data.type) {
                                        2 -> R.drawable.icon_match_event_big_dragon
                                        3 -> getSmallDragonResId(data.sub_type)
                                        4 -> R.drawable.ic_match_event_tower_white
                                        5 -> R.drawable.icon_match_event_shuijing
                                        6 -> R.drawable.icon_match_event_xianfeng
                                        else -> ""
                                    }
                                )
                                .transform(BorderTransformation(dpToPxInt(1f), ContextCompat.getColor(mContext, R.color.colorPrimary)))
                                .into(helper.getView<ImageView>(R.id.iv_event_right_killed))
                        }

                        // 额外的 id一血 id5个 id10个
                        when {
                            // Same badge priority as the left side, applied to the right badge
                            // view.
                            data.is_first == 1 -> {
                                helper.setGone(R.id.iv_event_right_extra, true)
                                helper.getView<View>(R.id.iv_event_right_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                                )
                                helper.setImageResource(
                                    R.id.iv_event_right_extra,
                                    R.drawable.ic_match_event_first_blood_white
                                )
                            }
                            data.is_first_five == 1 -> {
                                helper.setGone(R.id.iv_event_right_extra, true)
                                helper.getView<View>(R.id.iv_event_right_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                                )
                                helper.setImageResource(
                                    R.id.iv_event_right_extra,
                                    R.drawable.ic_match_event_five_kill_white
                                )
                            }
                            data.is_first_ten == 1 -> {
                                helper.setGone(R.id.iv_event_right_extra, true)
                                helper.getView<View>(R.id.iv_event_right_extra).background = GradientDrawable().buildCornerDp(11f).buildSolid(ContextCompat.getColor(mContext, R.color.colorBlackAlpha_40)
                                )
                                helper.setImageResource(
                                    R.id.iv_event_right_extra,
                                    R.drawable.ic_match_event_ten_kill_white
                                )
                            }
                            else -> {
                                helper.setGone(R.id.iv_event_right_extra, false)
                            }
                        }
                    }
                }
            }
            // Game-end row from endData. A null endData or a null game_id counts as the LOL id.
            // For DOTA2 and LOL only one result view is shown: the left one when side is 1, the
            // right one otherwise. Any other game id leaves both result views and their texts
            // untouched.
            2 -> {
                val data = item.endData
                helper.setText(
                    R.id.tv_event_end_time,
                    DateUtils.formatMinutesSeconds(data?.eventTime ?: 0)
                )
                // The DOTA2 test runs first. Because the elvis operator substitutes the LOL id, a
                // row without a game id always falls through to the LOL branch.
                if ((data?.game_id ?: Game.LOL.id) == Game.DOTA2.id) {
                    //side 0战胜天辉1战胜夜宴
                    if (data?.side == 1) {
                        // left 天辉
                        helper.setGone(R.id.tv_event_end_result_left, true)
                        helper.setBackgroundRes(
                            R.id.tv_event_end_result_left,
                            R.drawable.view_event_win_tianhui
                        )
                        helper.setText(
                            R.id.tv_event_end_result_left, R.string.match_dota_green_win
                        )
                        // The opposite result view is hidden on every bind, so a reused holder
                        // never shows both results at once.
                        helper.setGone(R.id.tv_event_end_result_right, false)
                    } else {
                        // right 夜宴
                        helper.setGone(R.id.tv_event_end_result_left, false)
                        // Any side other than 1, including a null endData, selects the right
                        // result with the view_event_win_yeyan background.
                        helper.setGone(R.id.tv_event_end_result_right, true)
                        helper.setText(
                            R.id.tv_event_end_result_right, R.string.match_dota_red_win
                        )
                        helper.setBackgroundRes(
                            R.id.tv_event_end_result_right,
                            R.drawable.view_event_win_yeyan
                        )
                    }
                } else if ((data?.game_id ?: Game.LOL.id) == Game.LOL.id) {
                    //side 0红色1蓝色
                    if (data?.side == 1) {
                        // left blue
                        helper.setGone(R.id.tv_event_end_result_left, true)
                        helper.setText(
                            R.id.tv_event_end_result_left,
                            R.string.match_lol_blue_win
                        )
                        helper.setBackgroundRes(
                            R.id.tv_event_end_result_left,
                            R.drawable.view_event_win_blue
                        )
                        // As in the DOTA2 case, the unused right result view is hidden.
                        helper.setGone(R.id.tv_event_end_result_right, false)
                    } else {
                        // right red
                        helper.setGone(R.id.tv_event_end_result_left, false)
                        // Any side other than 1 selects the right result with the
                        // view_event_win_red background.
                        helper.setGone(R.id.tv_event_end_result_right, true)
                        helper.setText(
                            R.id.tv_event_end_result_right,
                            R.string.match_lol_red_win
                        )
                        helper.setBackgroundRes(
                            R.id.tv_event_end_result_right,
                            R.drawable.view_event_win_red
                        )
                    }
                }
            }

            // The game-start row reads no data. It only gives tv_csgo_log_enter a 10dp-rounded
            // white_10 background on each bind.
            3 -> {

                val log_game_start_tv = helper.getView<TextView>(R.id.tv_csgo_log_enter)
                log_game_start_tv.background = GradientDrawable().buildCornerDp(10f).buildSolid(ContextCompat.getColor(mContext, R.color.white_10)
                )
            }

            4 -> {
                // Enter or exit row. With a null mCsgoTextLiveData nothing is bound, not even the
                // icon's circular background, which types 5 to 7 set before checking for data.
                item.mCsgoTextLiveData?.let { data ->
                    helper.getView<View>(R.id.iv_csgo_log_start).background =
                        GradientDrawable().buildCircle().buildSolid(mContext.resources.getColor(R.color.white_20)
                        )
                    // typeid 3 shows the enter icon and text, and every other typeid is shown as
                    // exit. The text is playername followed directly by the localized suffix, with
                    // no separator added.
                    if (data.typeid == 3) {
                        helper.setImageResource(
                            R.id.iv_csgo_log_start,
                            R.drawable.icon_csgo_log_enter
                        )
                        helper.setText(
                            R.id.tv_csgo_log_start,
                            data.playername + mContext.getString(R.string.csgo_log_enter)
                        )
                    } else {
                        helper.setImageResource(
                            R.id.iv_csgo_log_start,
                            R.drawable.icon_csgo_log_exit
                        )
                        helper.setText(
                            R.id.tv_csgo_log_start,
                            data.playername + mContext.getString(R.string.csgo_log_exit)
                        )
                    }
                }
            }

            // The icon's white_20 circle is set even without data. The name, event text and counts
            // are set only when mCsgoTextLiveData is present.
            5 -> {
                helper.getView<View>(R.id.iv_csgo_log_put_on_name).background =
                    GradientDrawable().buildCircle().buildSolid(mContext.resources.getColor(R.color.white_20)
                    )

                item.mCsgoTextLiveData?.let { data ->
                    helper.setText(
                        R.id.tv_csgo_log_put_on_name,
                        data.playername
                    )
                    // The event text ends with an opening parenthesis. ctplayers goes to the left
                    // remaining count and tplayers to the right one.
                    helper.setText(
                        R.id.tv_csgo_log_event,
                        mContext.getString(R.string.csgo_log_put_on_boom) + "("
                    )
                    helper.setText(
                        R.id.tv_csgo_log_left_remain,
                        data.ctplayers.toString()
                    )
                    helper.setText(
                        R.id.tv_csgo_log_right_remain,
                        data.tplayers.toString()
                    )
                }
            }

            6 -> {
                helper.getView<View>(R.id.iv_csgo_log_end).background =
                    GradientDrawable().buildCircle().buildSolid(mContext.resources.getColor(R.color.white_20)
                    )

                // winner_side 1 shows "T" on csgo_yellow. Any other value shows "CT" on csgo_blue.
                item.mCsgoTextLiveData?.let { data ->
                    helper.setText(
                        R.id.tv_csgo_log_end_name,
                        if (data.winner_side == 1) "T" else "CT"
                    )
                    helper.setBackgroundColor(
                        R.id.tv_csgo_log_end_name, mContext.resources.getColor(
                            if (data.winner_side == 1) R.color.csgo_yellow else R.color.csgo_blue
                        )
                    )
                    // The event line joins the win and round-end strings with two spaces.
                    helper.setText(
                        R.id.tv_csgo_log_event,
                        mContext.getString(R.string.csgo_log_win) + "  " + mContext.getString(
                            R.string.csgo_log_round_end
                        )
                    )
                    // The CT score goes on the left and the T score on the right, the same
                    // left/right split as the remaining counts in the bomb-plant row.
                    helper.setText(
                        R.id.tv_csgo_log_event_left_score,
                        data.ct_score.toString()
                    )
                    helper.setText(
                        R.id.tv_csgo_log_event_right_score,
                        data.t_score.toString()
                    )

                    // wintype picks the reason text. Codes outside 1 to 5 set it to an empty
                    // string, so no reason from an earlier row stays.
                    helper.setText(
                        R.id.tv_csgo_log_event_end,
                        when (data.wintype) {
                            1 -> {
                                //		1 : 拆包
                                mContext.getString(R.string.csgo_log_solve_boom)
                            }
                            2 -> {
                                //		2 : 爆照
                                mContext.getString(R.string.csgo_log_boom)
                            }
                            3 -> {
                                //		3 : 拆包
                                mContext.getString(R.string.csgo_log_solve_boom)
                            }
                            4 -> {
                                //		4 : CT全部死亡
                                mContext.getString(R.string.csgo_log_kill_all_ct)
                            }
                            5 -> {
                                //		5 : T全部死亡
                                mContext.getString(R.string.csgo_log_kill_all_t)
                            }
                            else -> ""
                        }
                    )
                }
            }

            // Death, assist, kill and defuse row, keyed by typeid. Each handled case sets the
            // visibility of the plus sign, second name, weapon, victim name and event text, so the
            // row takes that case's shape. An unhandled typeid changes only the circular
            // background. Side colours follow the round-end row: side 1 is csgo_yellow, anything
            // else csgo_blue.
            7 -> {
                helper.getView<View>(R.id.iv_csgo_log_logo).background =
                    GradientDrawable().buildCircle().buildSolid(mContext.resources.getColor(R.color.white_20)
                    )

                item.mCsgoTextLiveData?.let { data ->
                    when (data.typeid) {
                        // This row shows only name1 and the fixed kill_self text.
                        5 -> {
                            //	死亡
                            helper.setImageResource(
                                R.id.iv_csgo_log_logo,
                                R.drawable.icon_csgo_log_kill_self
                            )
                            helper.setText(
                                R.id.tv_csgo_log_name1,
                                data.playername
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_name1,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.playerside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )
                            // Hides each slot used by the kill and assist cases, so a holder that
                            // earlier showed a kill loses them.
                            helper.setGone(R.id.tv_csgo_log_add, false)
                            helper.setGone(R.id.tv_csgo_log_name2, false)
                            helper.setGone(R.id.iv_csgo_log_weapon, false)
                            helper.setGone(R.id.tv_csgo_log_killed_name, false)
                            helper.setGone(R.id.tv_csgo_log_event, true)
                            helper.setText(
                                R.id.tv_csgo_log_event,
                                R.string.csgo_log_kill_self
                            )
                        }
                        // The full row shows name1, plus sign, name2, weapon and victim name, and
                        // hides the event text. headshot 1 swaps in the headshot kill icon.
                        7 -> {
                            //		7 : 助攻
                            helper.setImageResource(
                                R.id.iv_csgo_log_logo, if (data.headshot == 1)
                                    R.drawable.icon_csgo_log_kill_head
                                else R.drawable.icon_csgo_log_kill
                            )
                            helper.setText(
                                R.id.tv_csgo_log_name1,
                                data.killername
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_name1,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.killerside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )
                            // The plus sign and name2 show only in this case, with name2 coloured
                            // by assisterside.
                            helper.setGone(R.id.tv_csgo_log_add, true)
                            helper.setGone(R.id.tv_csgo_log_name2, true)
                            helper.setText(
                                R.id.tv_csgo_log_name2,
                                data.assistername
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_name2,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.assisterside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )

                            // The weapon image is the asset base URL followed by weapon_logo,
                            // loaded through loadDefault.
                            helper.setGone(R.id.iv_csgo_log_weapon, true)
                            helper.getView<ImageView>(R.id.iv_csgo_log_weapon)
                                .loadDefault(
                                    AppConstants.DebugConfig.assetUrl +
                                            data.weapon_logo
                                )

                            helper.setGone(R.id.tv_csgo_log_killed_name, true)
                            helper.setText(
                                R.id.tv_csgo_log_killed_name,
                                data.victimname
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_killed_name,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.victimside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )
                            helper.setGone(R.id.tv_csgo_log_event, false)
                        }
                        // Same as typeid 7, but without the plus sign and name2.
                        8 -> {
                            //击杀	8
                            helper.setImageResource(
                                R.id.iv_csgo_log_logo, if (data.headshot == 1)
                                    R.drawable.icon_csgo_log_kill_head
                                else R.drawable.icon_csgo_log_kill
                            )
                            helper.setText(
                                R.id.tv_csgo_log_name1,
                                data.killername
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_name1,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.killerside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )
                            // The assist slots are hidden explicitly, so a holder last used for
                            // typeid 7 drops them.
                            helper.setGone(R.id.tv_csgo_log_add, false)
                            helper.setGone(R.id.tv_csgo_log_name2, false)

                            helper.setGone(R.id.iv_csgo_log_weapon, true)
                            helper.getView<ImageView>(R.id.iv_csgo_log_weapon)
                                .loadDefault(
                                    AppConstants.DebugConfig.assetUrl +
                                            data.weapon_logo
                                )

                            helper.setGone(R.id.tv_csgo_log_killed_name, true)
                            helper.setText(
                                R.id.tv_csgo_log_killed_name,
                                data.victimname
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_killed_name,
                                ContextCompat.getColor(
                                    mContext,
                                    if (data.victimside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )
                            helper.setGone(R.id.tv_csgo_log_event, false)
                        }
                        // A single-player row like typeid 5, with the deal_boom icon and the
                        // solve_boom event text.
                        9 -> {
                            //	拆包
                            helper.setImageResource(
                                R.id.iv_csgo_log_logo,
                                R.drawable.icon_csgo_log_deal_boom
                            )
                            helper.setText(
                                R.id.tv_csgo_log_name1,
                                data.playername
                            )
                            helper.setBackgroundColor(
                                R.id.tv_csgo_log_name1, ContextCompat.getColor(
                                    mContext,
                                    if (data.playerside == 1) R.color.csgo_yellow else R.color.csgo_blue
                                )
                            )

                            // Kill-only slots are hidden and the event text is shown, as in typeid
                            // 5.
                            helper.setGone(R.id.tv_csgo_log_add, false)
                            helper.setGone(R.id.tv_csgo_log_name2, false)

                            helper.setGone(R.id.iv_csgo_log_weapon, false)

                            helper.setGone(R.id.tv_csgo_log_killed_name, false)

                            helper.setGone(R.id.tv_csgo_log_event, true)
                            helper.setText(
                                R.id.tv_csgo_log_event,
                                R.string.csgo_log_solve_boom
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * After the base handling, each payload equal to PAYLOAD_EVENT triggers a full convert, so a
     * change notified with that payload rebinds the whole row. Two such payloads merged into one
     * bind run convert twice, and any other payload value does nothing here beyond the base call.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: MatchLiveEventMultiItemEntity, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEachIndexed { index, any ->
            if (any == PAYLOAD_EVENT) {
                convert(helper, item)
            }
        }
    }

}
