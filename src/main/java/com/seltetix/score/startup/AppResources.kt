package com.seltetix.score.startup

import com.seltetix.score.startup.R

/**
 * Resource ids by kind, for the code that names them through these groups (or imports this object as R):
 * each entry is [R]'s entry of the same name. Holds the entries that the built files use.
 */
object AppResources {

    object color {
        const val colorPrimary = R.color.colorPrimary
        const val level_1_9 = R.color.level_1_9
    }

    object ColorRes2 {
        const val colorPrimary = R.color.colorPrimary
        const val colorPrimaryAlpha_10 = R.color.colorPrimaryAlpha_10
        const val colorTransparent = R.color.colorTransparent
        const val colorYellowLight = R.color.colorYellowLight
        const val color_chat_jisu_news_no_vip = R.color.color_chat_jisu_news_no_vip
        const val contentBackgroundWhite = R.color.contentBackgroundWhite
        const val divideLineGray = R.color.divideLineGray
        const val textColorPrimary = R.color.textColorPrimary
        const val textColorSecondary = R.color.textColorSecondary
        const val textColorWhite = R.color.textColorWhite
    }

    object drawable {
        const val ic_global_follow_star_gray = R.drawable.ic_global_follow_star_gray
        const val ic_global_follow_star_light = R.drawable.ic_global_follow_star_light
        const val icon_game_manager_add = R.drawable.icon_game_manager_add
        const val icon_game_manager_del = R.drawable.icon_game_manager_del
        const val icon_level_1 = R.drawable.icon_level_1
        const val icon_scan_success_by_pad = R.drawable.icon_scan_success_by_pad
        const val icon_scan_success_by_web = R.drawable.icon_scan_success_by_web
    }

    object DrawableRes2 {
        const val bg_card_member_top_vip = R.drawable.bg_card_member_top_vip
        const val bg_card_member_top_vip_year = R.drawable.bg_card_member_top_vip_year
        const val bg_member_top_vip = R.drawable.bg_member_top_vip
        const val bg_member_top_vip_year = R.drawable.bg_member_top_vip_year
        const val bg_mine_member = R.drawable.bg_mine_member
        const val bg_mine_member_not = R.drawable.bg_mine_member_not
        const val ic_default_user_avatar = R.drawable.ic_default_user_avatar
        const val ic_mine_about_app = R.drawable.ic_mine_about_app
        const val ic_mine_block = R.drawable.ic_mine_block
        const val ic_mine_feedback = R.drawable.ic_mine_feedback
        const val ic_mine_gold_recharge = R.drawable.ic_mine_gold_recharge
        const val ic_mine_invite_friend = R.drawable.ic_mine_invite_friend
        const val ic_mine_sign_has = R.drawable.ic_mine_sign_has
        const val ic_mine_sign_need = R.drawable.ic_mine_sign_need
        const val ic_mine_subscribe = R.drawable.ic_mine_subscribe
        const val ic_selector_checked_mult = R.drawable.ic_selector_checked_mult
        const val ic_selector_checked_single = R.drawable.ic_selector_checked_single
        const val ic_selector_unchcked = R.drawable.ic_selector_unchcked
        const val icon_level_1 = R.drawable.icon_level_1
        const val icon_vip_chat_jisu_news = R.drawable.icon_vip_chat_jisu_news
        const val icon_vip_menbers = R.drawable.icon_vip_menbers
        const val icon_vip_menbers_year = R.drawable.icon_vip_menbers_year
    }

    object id {
        const val iv_follow = R.id.iv_follow
        const val iv_follow_logo = R.id.iv_follow_logo
        const val iv_game_manager_logo = R.id.iv_game_manager_logo
        const val iv_game_manager_stats = R.id.iv_game_manager_stats
        const val iv_scan_success = R.id.iv_scan_success
        const val rlv_game_manager = R.id.rlv_game_manager
        const val tv_follow_game_name = R.id.tv_follow_game_name
        const val tv_follow_name = R.id.tv_follow_name
        const val tv_game_manager_done = R.id.tv_game_manager_done
        const val tv_game_manager_name = R.id.tv_game_manager_name
        const val tv_scan_success = R.id.tv_scan_success
        const val tv_scan_success_cancel = R.id.tv_scan_success_cancel
        const val tv_scan_success_sure = R.id.tv_scan_success_sure
    }

    object IdRes {
        const val card_layout = R.id.card_layout
        const val iv_dialog_rights_coming = R.id.iv_dialog_rights_coming
        const val iv_dialog_rights_logo = R.id.iv_dialog_rights_logo
        const val iv_member_rights_logo = R.id.iv_member_rights_logo
        const val iv_menber_select = R.id.iv_menber_select
        const val iv_mine_follow_game_icon = R.id.iv_mine_follow_game_icon
        const val iv_mine_member_logo = R.id.iv_mine_member_logo
        const val iv_mine_scan = R.id.iv_mine_scan
        const val iv_mine_setting = R.id.iv_mine_setting
        const val iv_mine_sign = R.id.iv_mine_sign
        const val iv_sign_success_exp = R.id.iv_sign_success_exp
        const val iv_sign_success_gold = R.id.iv_sign_success_gold
        const val iv_user_item_icon = R.id.iv_user_item_icon
        const val iv_user_level_icon = R.id.iv_user_level_icon
        const val layout_user_logined = R.id.layout_user_logined
        const val layout_user_not_login = R.id.layout_user_not_login
        const val ll_member_type = R.id.ll_member_type
        const val ll_mine_follow_game = R.id.ll_mine_follow_game
        const val ll_mine_member = R.id.ll_mine_member
        const val ll_recharge = R.id.ll_recharge
        const val pb_user_exp = R.id.pb_user_exp
        const val rbtn_list_item = R.id.rbtn_list_item
        const val riv_user_avatar = R.id.riv_user_avatar
        const val rlv_user_item = R.id.rlv_user_item
        const val switch_button_list_item = R.id.switch_button_list_item
        const val tv_dialog_rights_info = R.id.tv_dialog_rights_info
        const val tv_dialog_rights_title = R.id.tv_dialog_rights_title
        const val tv_gold_detail_date = R.id.tv_gold_detail_date
        const val tv_gold_detail_num = R.id.tv_gold_detail_num
        const val tv_gold_detail_title = R.id.tv_gold_detail_title
        const val tv_item_region_code = R.id.tv_item_region_code
        const val tv_item_region_name = R.id.tv_item_region_name
        const val tv_item_region_title = R.id.tv_item_region_title
        const val tv_join_days = R.id.tv_join_days
        const val tv_member_rights_name = R.id.tv_member_rights_name
        const val tv_menber_price_now = R.id.tv_menber_price_now
        const val tv_menber_price_old = R.id.tv_menber_price_old
        const val tv_menber_type = R.id.tv_menber_type
        const val tv_mine_follow_game = R.id.tv_mine_follow_game
        const val tv_mine_follow_game_title = R.id.tv_mine_follow_game_title
        const val tv_mine_member_date = R.id.tv_mine_member_date
        const val tv_mine_member_name = R.id.tv_mine_member_name
        const val tv_recharge_gold = R.id.tv_recharge_gold
        const val tv_recharge_price = R.id.tv_recharge_price
        const val tv_sign_success_continue = R.id.tv_sign_success_continue
        const val tv_sign_success_exp = R.id.tv_sign_success_exp
        const val tv_sign_success_gold = R.id.tv_sign_success_gold
        const val tv_sign_success_sure = R.id.tv_sign_success_sure
        const val tv_user_exp_value = R.id.tv_user_exp_value
        const val tv_user_gold_value = R.id.tv_user_gold_value
        const val tv_user_item_label = R.id.tv_user_item_label
        const val tv_user_level = R.id.tv_user_level
        const val tv_user_name = R.id.tv_user_name
        const val view_bg_sign = R.id.view_bg_sign
    }

    object layout {
        const val ac_scan_success = R.layout.ac_scan_success
        const val activity_game_manager = R.layout.activity_game_manager
        const val item_follow_game = R.layout.item_follow_game
        const val item_follow_list = R.layout.item_follow_list
        const val item_game_manager = R.layout.item_game_manager
    }

    object LayoutRes2 {
        const val ac_event_popup = R.layout.ac_event_popup
        const val ac_member_center = R.layout.ac_member_center
        const val ac_night_setting = R.layout.ac_night_setting
        const val activity_region = R.layout.activity_region
        const val activity_select_language = R.layout.activity_select_language
        const val dialog_member_rights = R.layout.dialog_member_rights
        const val dialog_sign = R.layout.dialog_sign
        const val fg_mine = R.layout.fg_mine
        const val item_dialog_member_rights = R.layout.item_dialog_member_rights
        const val item_gold_detail = R.layout.item_gold_detail
        const val item_member_recharge = R.layout.item_member_recharge
        const val item_member_rights = R.layout.item_member_rights
        const val item_member_type = R.layout.item_member_type
        const val item_mine = R.layout.item_mine
        const val item_mine_follow_game = R.layout.item_mine_follow_game
        const val item_region_context = R.layout.item_region_context
        const val item_region_title = R.layout.item_region_title
        const val item_select_language = R.layout.item_select_language
        const val toolbar_night_setting = R.layout.toolbar_night_setting
    }

    object string {
        const val game_more_one = R.string.game_more_one
    }

    object StringRes2 {
        const val agree_member_service_first = R.string.agree_member_service_first
        const val date_limit = R.string.date_limit
        const val day_single = R.string.day_single
        const val feedback = R.string.feedback
        const val gold = R.string.gold
        const val has_continue_sign = R.string.has_continue_sign
        const val join_jisu = R.string.join_jisu
        const val level = R.string.level
        const val member_center = R.string.member_center
        const val member_service_agreement = R.string.member_service_agreement
        const val member_vip = R.string.member_vip
        const val member_year = R.string.member_year
        const val member_year_sign_auto = R.string.member_year_sign_auto
        const val mine_subscribe = R.string.mine_subscribe
        const val my_block = R.string.my_block
        const val open_now_member = R.string.open_now_member
        const val pay_success = R.string.pay_success
        const val recharge_gold = R.string.recharge_gold
        const val register_read_agreement_one = R.string.register_read_agreement_one
        const val settings_change_language_failed = R.string.settings_change_language_failed
        const val user_click_avatar_to_login = R.string.user_click_avatar_to_login
        const val user_exp_progress = R.string.user_exp_progress
        const val user_item_about_it = R.string.user_item_about_it
        const val user_item_invite_friend = R.string.user_item_invite_friend
        const val vip_month = R.string.vip_month
        const val vip_open_hint = R.string.vip_open_hint
        const val vip_season = R.string.vip_season
        const val vip_year = R.string.vip_year
    }

    object styleable {
        @JvmField val UserLevelProfile: IntArray = R.styleable.UserLevelProfile
        const val UserLevelProfile_ulp_color = R.styleable.UserLevelProfile_ulp_color
        const val UserLevelProfile_ulp_icon = R.styleable.UserLevelProfile_ulp_icon
        const val UserLevelProfile_ulp_maxLevel = R.styleable.UserLevelProfile_ulp_maxLevel
        const val UserLevelProfile_ulp_minLevel = R.styleable.UserLevelProfile_ulp_minLevel
    }

    object StyleRes2 {
        const val ShareDialogStyle = R.style.ShareDialogStyle
    }

    object xml {
        const val user_level_profile = R.xml.user_level_profile
    }
}
