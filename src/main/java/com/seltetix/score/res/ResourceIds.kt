package com.seltetix.score.res

/**
 * Resource ids by kind, for code that names them through these groups: each entry is
 * [R]'s entry of the same name (com.seltetix.score.res.R). Several groups hold the same kind
 * (e.g. ColorRes2, ColorIds and Colors are all colors), as the callers name them.
 */
object ResourceIds {

    /** animators */
    object AnimatorIds {
        const val scale_with_alpha = R.animator.scale_with_alpha
    }

    /** colors */
    object ColorIds {
        const val activityBackgroundGray = R.color.activityBackgroundGray
    }

    /** colors */
    object ColorRes2 {
        const val activityBackgroundGray = R.color.activityBackgroundGray
        const val always_111111 = R.color.always_111111
        const val colorAccent = R.color.colorAccent
        const val colorGreenDark = R.color.colorGreenDark
        const val colorPrimary = R.color.colorPrimary
        const val colorTransparent = R.color.colorTransparent
        const val contentBackgroundWhite = R.color.contentBackgroundWhite
        const val csgo_blue = R.color.csgo_blue
        const val csgo_yellow = R.color.csgo_yellow
        const val divideLineGray = R.color.divideLineGray
        const val textColorSecondary = R.color.textColorSecondary
        const val textColorWhite = R.color.textColorWhite
        const val white_10 = R.color.white_10
    }

    /** colors */
    object Colors {
        const val colorPrimary = R.color.colorPrimary
        const val divideLineGray = R.color.divideLineGray
        const val textColorPrimary = R.color.textColorPrimary
        const val textColorSecondary = R.color.textColorSecondary
        const val textColorTertiary = R.color.textColorTertiary
    }

    /** drawables */
    object drawable {
        const val ic_load_state_empty_search = R.drawable.ic_load_state_empty_search
    }

    /** drawables */
    object DrawableIds {
        const val ic_default_team_place_holder = R.drawable.ic_default_team_place_holder
        const val ic_global_follow_star_gray = R.drawable.ic_global_follow_star_gray
        const val ic_global_follow_star_light = R.drawable.ic_global_follow_star_light
    }

    /** drawables */
    object DrawableRes2 {
        const val circle_indicator_white_radius = R.drawable.circle_indicator_white_radius
        const val ic_default_player_circle_place_holder = R.drawable.ic_default_player_circle_place_holder
        const val ic_global_favourite_white = R.drawable.ic_global_favourite_white
        const val ic_global_favourite_white_soild = R.drawable.ic_global_favourite_white_soild
        const val ic_selector_checked_mult = R.drawable.ic_selector_checked_mult
        const val ic_selector_unchcked = R.drawable.ic_selector_unchcked
        const val icon_add = R.drawable.icon_add
        const val icon_csgo_boom_green = R.drawable.icon_csgo_boom_green
        const val icon_csgo_kill_green = R.drawable.icon_csgo_kill_green
        const val icon_csgo_solve_boom_green = R.drawable.icon_csgo_solve_boom_green
        const val icon_csgo_time_out_green = R.drawable.icon_csgo_time_out_green
        const val icon_default_team_transparent = R.drawable.icon_default_team_transparent
        const val icon_gray_triangle_down = R.drawable.icon_gray_triangle_down
        const val icon_match_detail_anim_live = R.drawable.icon_match_detail_anim_live
        const val icon_match_detail_video_live = R.drawable.icon_match_detail_video_live
        const val icon_plane_select = R.drawable.icon_plane_select
        const val icon_plane_select_lose = R.drawable.icon_plane_select_lose
        const val icon_plane_select_win = R.drawable.icon_plane_select_win
        const val icon_vip_tag = R.drawable.icon_vip_tag
    }

    /** view ids */
    object id {
        const val cl_center_title = R.id.cl_center_title
        const val pb_left = R.id.pb_left
        const val pb_right = R.id.pb_right
        const val refresh_search_result_list = R.id.refresh_search_result_list
        const val rlv_search_result_list = R.id.rlv_search_result_list
        const val tv_bar_left_data = R.id.tv_bar_left_data
        const val tv_bar_left_lose = R.id.tv_bar_left_lose
        const val tv_bar_left_sub_data = R.id.tv_bar_left_sub_data
        const val tv_bar_left_win = R.id.tv_bar_left_win
        const val tv_bar_right_data = R.id.tv_bar_right_data
        const val tv_bar_right_lose = R.id.tv_bar_right_lose
        const val tv_bar_right_sub_data = R.id.tv_bar_right_sub_data
        const val tv_bar_right_win = R.id.tv_bar_right_win
        const val tv_bar_title = R.id.tv_bar_title
    }

    /** layouts */
    object layout {
        const val fragment_search_result_list = R.layout.fragment_search_result_list
        const val view_horizontal_match_bar_with_up_title_vs = R.layout.view_horizontal_match_bar_with_up_title_vs
    }

    /** layouts */
    object LayoutIds {
        const val ac_match_detail = R.layout.ac_match_detail
        const val ac_match_result = R.layout.ac_match_result
        const val ac_my_subscribe = R.layout.ac_my_subscribe
        const val ac_tour_filter = R.layout.ac_tour_filter
        const val dialog_bottom_recyclerview = R.layout.dialog_bottom_recyclerview
        const val dialog_calendar = R.layout.dialog_calendar
        const val fg_chat_gift = R.layout.fg_chat_gift
        const val fg_chatting_edit = R.layout.fg_chatting_edit
        const val fg_guide = R.layout.fg_guide
        const val fg_macth_csgo_map = R.layout.fg_macth_csgo_map
        const val fg_match_chat_block_type = R.layout.fg_match_chat_block_type
        const val fg_match_chat_hot = R.layout.fg_match_chat_hot
        const val fg_match_detail_chat = R.layout.fg_match_detail_chat
        const val fg_match_detail_contain = R.layout.fg_match_detail_contain
        const val fg_match_detail_list = R.layout.fg_match_detail_list
        const val fg_match_detail_live = R.layout.fg_match_detail_live
        const val fg_match_player_info = R.layout.fg_match_player_info
        const val fragment_search_result = R.layout.fragment_search_result
        const val item_match_chat_block = R.layout.item_match_chat_block
        const val item_match_chat_hot = R.layout.item_match_chat_hot
        const val item_match_csgo_map = R.layout.item_match_csgo_map
        const val item_match_data_recorder_item = R.layout.item_match_data_recorder_item
        const val item_match_data_recorder_title_league = R.layout.item_match_data_recorder_title_league
        const val item_match_data_recorder_title_team = R.layout.item_match_data_recorder_title_team
        const val item_match_data_title = R.layout.item_match_data_title
        const val item_match_detail_line = R.layout.item_match_detail_line
        const val item_match_list_league_header = R.layout.item_match_list_league_header
        const val item_match_list_odds = R.layout.item_match_list_odds
        const val item_match_list_slider = R.layout.item_match_list_slider
        const val item_plane = R.layout.item_plane
        const val item_plane_header_special_tag = R.layout.item_plane_header_special_tag
        const val item_search_result_list_match = R.layout.item_search_result_list_match
        const val item_search_result_list_more = R.layout.item_search_result_list_more
        const val item_search_result_list_player = R.layout.item_search_result_list_player
        const val item_search_result_list_team = R.layout.item_search_result_list_team
        const val item_search_result_subtitle = R.layout.item_search_result_subtitle
        const val item_search_result_title = R.layout.item_search_result_title
        const val layout_footer = R.layout.layout_footer
        const val layout_load_state_empty = R.layout.layout_load_state_empty
        const val layout_load_state_load_failed = R.layout.layout_load_state_load_failed
        const val layout_load_state_loading = R.layout.layout_load_state_loading
        const val tab_match_detail = R.layout.tab_match_detail
        const val tag = R.layout.tag
        const val view_csgo_round_score = R.layout.view_csgo_round_score
        const val view_horizontal_progress_up_title = R.layout.view_horizontal_progress_up_title
        const val view_match_dota_talent = R.layout.view_match_dota_talent
        const val view_match_event_rate = R.layout.view_match_event_rate
        const val view_plane_content = R.layout.view_plane_content
        const val view_plane_had_pay = R.layout.view_plane_had_pay
        const val view_plane_no_pay = R.layout.view_plane_no_pay
    }

    /** strings */
    object string {
        const val btm_nav_team = R.string.btm_nav_team
        const val load_state_no_search_result = R.string.load_state_no_search_result
        const val stats_data_player_title = R.string.stats_data_player_title
        const val stats_data_tournament_title = R.string.stats_data_tournament_title
    }

    /** strings */
    object StringRes2 {
        const val btm_nav_team = R.string.btm_nav_team
        const val btn_odd = R.string.btn_odd
        const val gold_balance_too_less = R.string.gold_balance_too_less
        const val jisu_news = R.string.jisu_news
        const val letter_draw = R.string.letter_draw
        const val letter_lose = R.string.letter_lose
        const val letter_win = R.string.letter_win
        const val load_more = R.string.load_more
        const val match_chat_block = R.string.match_chat_block
        const val match_chat_block_type_news = R.string.match_chat_block_type_news
        const val match_chat_block_type_shown = R.string.match_chat_block_type_shown
        const val match_chat_block_type_system = R.string.match_chat_block_type_system
        const val match_chat_block_type_welcome = R.string.match_chat_block_type_welcome
        const val match_chat_gift_sent = R.string.match_chat_gift_sent
        const val match_chat_report = R.string.match_chat_report
        const val match_chat_report_ad = R.string.match_chat_report_ad
        const val match_chat_report_attack = R.string.match_chat_report_attack
        const val match_chat_report_done = R.string.match_chat_report_done
        const val match_chat_report_full = R.string.match_chat_report_full
        const val match_chat_report_type = R.string.match_chat_report_type
        const val match_detail_status_live = R.string.match_detail_status_live
        const val match_detail_tab_chat = R.string.match_detail_tab_chat
        const val match_detail_tab_data = R.string.match_detail_tab_data
        const val match_detail_tab_live = R.string.match_detail_tab_live
        const val match_detail_tab_maps = R.string.match_detail_tab_maps
        const val match_detail_tab_plane = R.string.match_detail_tab_plane
        const val match_detail_tab_player = R.string.match_detail_tab_player
        const val match_detail_tab_squad = R.string.match_detail_tab_squad
        const val match_lineup_round_select = R.string.match_lineup_round_select
        const val match_live_anim_normal = R.string.match_live_anim_normal
        const val match_live_anim_pro = R.string.match_live_anim_pro
        const val match_status_ended = R.string.match_status_ended
        const val match_status_un_coming = R.string.match_status_un_coming
        const val match_sub_tab_all = R.string.match_sub_tab_all
        const val match_video_live = R.string.match_video_live
        const val match_video_review = R.string.match_video_review
        const val no_more_data = R.string.no_more_data
        const val stats_data_filter_round_10 = R.string.stats_data_filter_round_10
        const val stats_data_filter_round_20 = R.string.stats_data_filter_round_20
        const val stats_data_filter_round_30 = R.string.stats_data_filter_round_30
        const val stats_data_filter_round_40 = R.string.stats_data_filter_round_40
        const val stats_data_filter_round_50 = R.string.stats_data_filter_round_50
        const val stats_data_player_title = R.string.stats_data_player_title
        const val stats_data_title_game_damage_avg = R.string.stats_data_title_game_damage_avg
        const val stats_data_title_game_gpm_avg = R.string.stats_data_title_game_gpm_avg
        const val stats_data_title_game_xpm_avg = R.string.stats_data_title_game_xpm_avg
        const val stats_data_title_join_war_rate = R.string.stats_data_title_join_war_rate
        const val stats_data_title_minute_are_been_damage = R.string.stats_data_title_minute_are_been_damage
        const val stats_data_title_minute_are_eco = R.string.stats_data_title_minute_are_eco
        const val stats_data_title_minute_are_farm = R.string.stats_data_title_minute_are_farm
        const val stats_data_title_minute_damage = R.string.stats_data_title_minute_damage
        const val stats_data_tournament_title = R.string.stats_data_tournament_title
        const val tour_filter_hide_count = R.string.tour_filter_hide_count
        const val tournament_detail_match_result = R.string.tournament_detail_match_result
        const val win_percent = R.string.win_percent
    }

    /** styleables (an array and the indexes into it) */
    object Styleable {
        @JvmField val BaseCircleIndicator: IntArray = R.styleable.BaseCircleIndicator
        const val BaseCircleIndicator_ci_animator = R.styleable.BaseCircleIndicator_ci_animator
        const val BaseCircleIndicator_ci_animator_reverse = R.styleable.BaseCircleIndicator_ci_animator_reverse
        const val BaseCircleIndicator_ci_drawable = R.styleable.BaseCircleIndicator_ci_drawable
        const val BaseCircleIndicator_ci_drawable_unselected = R.styleable.BaseCircleIndicator_ci_drawable_unselected
        const val BaseCircleIndicator_ci_gravity = R.styleable.BaseCircleIndicator_ci_gravity
        const val BaseCircleIndicator_ci_height = R.styleable.BaseCircleIndicator_ci_height
        const val BaseCircleIndicator_ci_margin = R.styleable.BaseCircleIndicator_ci_margin
        const val BaseCircleIndicator_ci_orientation = R.styleable.BaseCircleIndicator_ci_orientation
        const val BaseCircleIndicator_ci_width = R.styleable.BaseCircleIndicator_ci_width
    }

    /** styles */
    object StyleIds {
        const val CalendarDialogTheme = R.style.CalendarDialogTheme
    }

    /** styles */
    object StyleRes {
        const val FromBottomDialogStyle = R.style.FromBottomDialogStyle
    }

    /** view ids */
    object ViewIds {
        const val calendar = R.id.calendar
        const val cb_chat_block_check = R.id.cb_chat_block_check
        const val ci_slider = R.id.ci_slider
        const val cl_gift = R.id.cl_gift
        const val cl_guide = R.id.cl_guide
        const val et_edit_chatting_room = R.id.et_edit_chatting_room
        const val fl_match_chat_panel = R.id.fl_match_chat_panel
        const val fl_match_detail_contain = R.id.fl_match_detail_contain
        const val fl_match_result = R.id.fl_match_result
        const val group_gift_num = R.id.group_gift_num
        const val iv_chat_gift_send = R.id.iv_chat_gift_send
        const val iv_edit_match_chatting_hot = R.id.iv_edit_match_chatting_hot
        const val iv_footer_logo = R.id.iv_footer_logo
        const val iv_gift_gold = R.id.iv_gift_gold
        const val iv_gift_gold_arrow = R.id.iv_gift_gold_arrow
        const val iv_guide = R.id.iv_guide
        const val iv_match_chat_block = R.id.iv_match_chat_block
        const val iv_match_chat_emoji = R.id.iv_match_chat_emoji
        const val iv_match_chat_gift = R.id.iv_match_chat_gift
        const val iv_match_chat_hot = R.id.iv_match_chat_hot
        const val iv_match_csgo_map_item = R.id.iv_match_csgo_map_item
        const val iv_match_csgo_map_left = R.id.iv_match_csgo_map_left
        const val iv_match_csgo_map_right = R.id.iv_match_csgo_map_right
        const val iv_match_data_recorder_away_logo = R.id.iv_match_data_recorder_away_logo
        const val iv_match_data_recorder_home_logo = R.id.iv_match_data_recorder_home_logo
        const val iv_match_data_recorder_league_title_logo = R.id.iv_match_data_recorder_league_title_logo
        const val iv_match_data_recorder_team_title_logo = R.id.iv_match_data_recorder_team_title_logo
        const val iv_match_data_recorder_team_title_triangle = R.id.iv_match_data_recorder_team_title_triangle
        const val iv_match_detail_back = R.id.iv_match_detail_back
        const val iv_match_dota_talent = R.id.iv_match_dota_talent
        const val iv_match_favourite = R.id.iv_match_favourite
        const val iv_match_left = R.id.iv_match_left
        const val iv_match_list_odds_score_lock = R.id.iv_match_list_odds_score_lock
        const val iv_match_list_odds_total_lock = R.id.iv_match_list_odds_total_lock
        const val iv_match_list_odds_win_lock = R.id.iv_match_list_odds_win_lock
        const val iv_match_player_change_left = R.id.iv_match_player_change_left
        const val iv_match_player_change_right = R.id.iv_match_player_change_right
        const val iv_match_player_left = R.id.iv_match_player_left
        const val iv_match_player_logo_left = R.id.iv_match_player_logo_left
        const val iv_match_player_logo_right = R.id.iv_match_player_logo_right
        const val iv_match_player_logo_small_left = R.id.iv_match_player_logo_small_left
        const val iv_match_player_logo_small_left2 = R.id.iv_match_player_logo_small_left2
        const val iv_match_player_logo_small_right = R.id.iv_match_player_logo_small_right
        const val iv_match_player_logo_small_right2 = R.id.iv_match_player_logo_small_right2
        const val iv_match_player_right = R.id.iv_match_player_right
        const val iv_match_player_use_hero_left1 = R.id.iv_match_player_use_hero_left1
        const val iv_match_player_use_hero_left2 = R.id.iv_match_player_use_hero_left2
        const val iv_match_player_use_hero_left3 = R.id.iv_match_player_use_hero_left3
        const val iv_match_player_use_hero_right1 = R.id.iv_match_player_use_hero_right1
        const val iv_match_player_use_hero_right2 = R.id.iv_match_player_use_hero_right2
        const val iv_match_player_use_hero_right3 = R.id.iv_match_player_use_hero_right3
        const val iv_match_right = R.id.iv_match_right
        const val iv_match_top_left = R.id.iv_match_top_left
        const val iv_match_top_right = R.id.iv_match_top_right
        const val iv_match_video_icon = R.id.iv_match_video_icon
        const val iv_plane_left_select = R.id.iv_plane_left_select
        const val iv_plane_price_gold = R.id.iv_plane_price_gold
        const val iv_plane_right_select = R.id.iv_plane_right_select
        const val iv_score_tab = R.id.iv_score_tab
        const val iv_search_result_match_logo = R.id.iv_search_result_match_logo
        const val iv_search_result_player_logo = R.id.iv_search_result_player_logo
        const val iv_search_result_player_team_logo = R.id.iv_search_result_player_team_logo
        const val iv_search_result_team_logo = R.id.iv_search_result_team_logo
        const val ll_chat_gift = R.id.ll_chat_gift
        const val ll_match_live_csgo_rounds = R.id.ll_match_live_csgo_rounds
        const val ll_match_video = R.id.ll_match_video
        const val ll_tag = R.id.ll_tag
        const val ll_video_live = R.id.ll_video_live
        const val pb = R.id.pb
        const val percent_match_player = R.id.percent_match_player
        const val rcv_chat_gift = R.id.rcv_chat_gift
        const val rcv_dialog = R.id.rcv_dialog
        const val rcv_match_chat = R.id.rcv_match_chat
        const val rcv_match_chatting_block = R.id.rcv_match_chatting_block
        const val rcv_match_chatting_hot = R.id.rcv_match_chatting_hot
        const val rcv_match_csgo_map = R.id.rcv_match_csgo_map
        const val rcv_match_detail_list = R.id.rcv_match_detail_list
        const val rcv_match_live_csgo_mvp = R.id.rcv_match_live_csgo_mvp
        const val rcv_popupwindow = R.id.rcv_popupwindow
        const val rv_dialog_tour_filter = R.id.rv_dialog_tour_filter
        const val tab_match_data = R.id.tab_match_data
        const val tab_match_detail = R.id.tab_match_detail
        const val tab_search_result = R.id.tab_search_result
        const val tv_bar_data = R.id.tv_bar_data
        const val tv_bar_title = R.id.tv_bar_title
        const val tv_chat_block_name = R.id.tv_chat_block_name
        const val tv_dialog_calendar_cancel = R.id.tv_dialog_calendar_cancel
        const val tv_dialog_calendar_confirm = R.id.tv_dialog_calendar_confirm
        const val tv_dialog_calendar_date = R.id.tv_dialog_calendar_date
        const val tv_dialog_calendar_year = R.id.tv_dialog_calendar_year
        const val tv_dialog_cancel = R.id.tv_dialog_cancel
        const val tv_dialog_title = R.id.tv_dialog_title
        const val tv_dialog_tour_filter_all = R.id.tv_dialog_tour_filter_all
        const val tv_dialog_tour_filter_cancel = R.id.tv_dialog_tour_filter_cancel
        const val tv_dialog_tour_filter_confirm = R.id.tv_dialog_tour_filter_confirm
        const val tv_dialog_tour_filter_hide_count = R.id.tv_dialog_tour_filter_hide_count
        const val tv_gift_add = R.id.tv_gift_add
        const val tv_gift_del = R.id.tv_gift_del
        const val tv_gift_gold = R.id.tv_gift_gold
        const val tv_gift_num = R.id.tv_gift_num
        const val tv_guide_content = R.id.tv_guide_content
        const val tv_guide_start = R.id.tv_guide_start
        const val tv_guide_title = R.id.tv_guide_title
        const val tv_load_more = R.id.tv_load_more
        const val tv_match_animation_live = R.id.tv_match_animation_live
        const val tv_match_chat_block_type = R.id.tv_match_chat_block_type
        const val tv_match_chat_hot = R.id.tv_match_chat_hot
        const val tv_match_chat_input = R.id.tv_match_chat_input
        const val tv_match_chat_send = R.id.tv_match_chat_send
        const val tv_match_csgo_map_item_name = R.id.tv_match_csgo_map_item_name
        const val tv_match_csgo_map_item_score = R.id.tv_match_csgo_map_item_score
        const val tv_match_csgo_map_left = R.id.tv_match_csgo_map_left
        const val tv_match_csgo_map_right = R.id.tv_match_csgo_map_right
        const val tv_match_data_recorder_away_name = R.id.tv_match_data_recorder_away_name
        const val tv_match_data_recorder_away_odds = R.id.tv_match_data_recorder_away_odds
        const val tv_match_data_recorder_away_score = R.id.tv_match_data_recorder_away_score
        const val tv_match_data_recorder_box = R.id.tv_match_data_recorder_box
        const val tv_match_data_recorder_current_league = R.id.tv_match_data_recorder_current_league
        const val tv_match_data_recorder_home_name = R.id.tv_match_data_recorder_home_name
        const val tv_match_data_recorder_home_odds = R.id.tv_match_data_recorder_home_odds
        const val tv_match_data_recorder_home_score = R.id.tv_match_data_recorder_home_score
        const val tv_match_data_recorder_league_title_name = R.id.tv_match_data_recorder_league_title_name
        const val tv_match_data_recorder_team_title_name = R.id.tv_match_data_recorder_team_title_name
        const val tv_match_data_recorder_team_title_result = R.id.tv_match_data_recorder_team_title_result
        const val tv_match_data_recorder_time = R.id.tv_match_data_recorder_time
        const val tv_match_data_title = R.id.tv_match_data_title
        const val tv_match_detail_line = R.id.tv_match_detail_line
        const val tv_match_detail_list_empty = R.id.tv_match_detail_list_empty
        const val tv_match_dota_talent_desc = R.id.tv_match_dota_talent_desc
        const val tv_match_dota_talent_level = R.id.tv_match_dota_talent_level
        const val tv_match_left = R.id.tv_match_left
        const val tv_match_list_odds_score_away = R.id.tv_match_list_odds_score_away
        const val tv_match_list_odds_score_home = R.id.tv_match_list_odds_score_home
        const val tv_match_list_odds_score_pankou = R.id.tv_match_list_odds_score_pankou
        const val tv_match_list_odds_total_away = R.id.tv_match_list_odds_total_away
        const val tv_match_list_odds_total_home = R.id.tv_match_list_odds_total_home
        const val tv_match_list_odds_total_pankou = R.id.tv_match_list_odds_total_pankou
        const val tv_match_list_odds_win_away = R.id.tv_match_list_odds_win_away
        const val tv_match_list_odds_win_home = R.id.tv_match_list_odds_win_home
        const val tv_match_list_odds_win_pankou = R.id.tv_match_list_odds_win_pankou
        const val tv_match_name = R.id.tv_match_name
        const val tv_match_player_dounds = R.id.tv_match_player_dounds
        const val tv_match_player_lose_left = R.id.tv_match_player_lose_left
        const val tv_match_player_lose_right = R.id.tv_match_player_lose_right
        const val tv_match_player_name_left = R.id.tv_match_player_name_left
        const val tv_match_player_name_right = R.id.tv_match_player_name_right
        const val tv_match_player_percent_left = R.id.tv_match_player_percent_left
        const val tv_match_player_percent_right = R.id.tv_match_player_percent_right
        const val tv_match_player_team_name_left = R.id.tv_match_player_team_name_left
        const val tv_match_player_team_name_right = R.id.tv_match_player_team_name_right
        const val tv_match_player_use_hero_name_left1 = R.id.tv_match_player_use_hero_name_left1
        const val tv_match_player_use_hero_name_left2 = R.id.tv_match_player_use_hero_name_left2
        const val tv_match_player_use_hero_name_left3 = R.id.tv_match_player_use_hero_name_left3
        const val tv_match_player_use_hero_name_right1 = R.id.tv_match_player_use_hero_name_right1
        const val tv_match_player_use_hero_name_right2 = R.id.tv_match_player_use_hero_name_right2
        const val tv_match_player_use_hero_name_right3 = R.id.tv_match_player_use_hero_name_right3
        const val tv_match_player_win_left = R.id.tv_match_player_win_left
        const val tv_match_player_win_right = R.id.tv_match_player_win_right
        const val tv_match_result_back = R.id.tv_match_result_back
        const val tv_match_result_calendar = R.id.tv_match_result_calendar
        const val tv_match_result_title = R.id.tv_match_result_title
        const val tv_match_right = R.id.tv_match_right
        const val tv_match_score = R.id.tv_match_score
        const val tv_match_state = R.id.tv_match_state
        const val tv_match_time_top = R.id.tv_match_time_top
        const val tv_match_video = R.id.tv_match_video
        const val tv_plan_see_num = R.id.tv_plan_see_num
        const val tv_plan_status = R.id.tv_plan_status
        const val tv_plane_content = R.id.tv_plane_content
        const val tv_plane_left_odds = R.id.tv_plane_left_odds
        const val tv_plane_left_title = R.id.tv_plane_left_title
        const val tv_plane_match_start_time_hour = R.id.tv_plane_match_start_time_hour
        const val tv_plane_match_start_time_min = R.id.tv_plane_match_start_time_min
        const val tv_plane_match_start_time_sec = R.id.tv_plane_match_start_time_sec
        const val tv_plane_match_time = R.id.tv_plane_match_time
        const val tv_plane_match_time_hour_divider = R.id.tv_plane_match_time_hour_divider
        const val tv_plane_match_time_min_divider = R.id.tv_plane_match_time_min_divider
        const val tv_plane_match_title = R.id.tv_plane_match_title
        const val tv_plane_price = R.id.tv_plane_price
        const val tv_plane_recommend_reason = R.id.tv_plane_recommend_reason
        const val tv_plane_recommend_reason_title = R.id.tv_plane_recommend_reason_title
        const val tv_plane_refund = R.id.tv_plane_refund
        const val tv_plane_right_odds = R.id.tv_plane_right_odds
        const val tv_plane_right_title = R.id.tv_plane_right_title
        const val tv_plane_speaicl_tag = R.id.tv_plane_speaicl_tag
        const val tv_plane_status = R.id.tv_plane_status
        const val tv_plane_type = R.id.tv_plane_type
        const val tv_plane_type_time = R.id.tv_plane_type_time
        const val tv_score_tab_round = R.id.tv_score_tab_round
        const val tv_search_result_match_name = R.id.tv_search_result_match_name
        const val tv_search_result_player_name = R.id.tv_search_result_player_name
        const val tv_search_result_player_team_name = R.id.tv_search_result_player_team_name
        const val tv_search_result_subtitle = R.id.tv_search_result_subtitle
        const val tv_search_result_team_name = R.id.tv_search_result_team_name
        const val tv_search_result_title = R.id.tv_search_result_title
        const val tv_tab_main_btm_nav_title = R.id.tv_tab_main_btm_nav_title
        const val tv_tag = R.id.tv_tag
        const val view_center = R.id.view_center
        const val view_circle = R.id.view_circle
        const val view_gift_number_input = R.id.view_gift_number_input
        const val view_match_data_recorder_team_title_bottom = R.id.view_match_data_recorder_team_title_bottom
        const val view_match_player_data1 = R.id.view_match_player_data1
        const val view_match_player_data2 = R.id.view_match_player_data2
        const val view_match_player_data3 = R.id.view_match_player_data3
        const val view_match_player_data4 = R.id.view_match_player_data4
        const val view_match_player_data5 = R.id.view_match_player_data5
        const val view_plane_left = R.id.view_plane_left
        const val view_plane_match_bg = R.id.view_plane_match_bg
        const val view_plane_right = R.id.view_plane_right
        const val view_score_tab_bottom = R.id.view_score_tab_bottom
        const val view_score_tab_mid = R.id.view_score_tab_mid
        const val view_score_tab_top = R.id.view_score_tab_top
        const val viewstub_player = R.id.viewstub_player
        const val vp_match_detail = R.id.vp_match_detail
        const val vp_search_result = R.id.vp_search_result
        const val vp_slider = R.id.vp_slider
    }
}
