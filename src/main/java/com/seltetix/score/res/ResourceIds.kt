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
    object ColorRes2 {
        const val activityBackgroundGray = R.color.activityBackgroundGray
        const val always_111111 = R.color.always_111111
        const val colorAccent = R.color.colorAccent
        const val colorPrimary = R.color.colorPrimary
        const val csgo_blue = R.color.csgo_blue
        const val csgo_yellow = R.color.csgo_yellow
        const val divideLineGray = R.color.divideLineGray
        const val textColorSecondary = R.color.textColorSecondary
        const val textColorWhite = R.color.textColorWhite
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
    object DrawableIds {
        const val ic_default_team_place_holder = R.drawable.ic_default_team_place_holder
        const val ic_global_follow_star_gray = R.drawable.ic_global_follow_star_gray
        const val ic_global_follow_star_light = R.drawable.ic_global_follow_star_light
    }

    /** drawables */
    object DrawableRes2 {
        const val circle_indicator_white_radius = R.drawable.circle_indicator_white_radius
        const val icon_add = R.drawable.icon_add
        const val icon_plane_select = R.drawable.icon_plane_select
        const val icon_plane_select_lose = R.drawable.icon_plane_select_lose
        const val icon_plane_select_win = R.drawable.icon_plane_select_win
    }

    /** layouts */
    object LayoutIds {
        const val ac_match_result = R.layout.ac_match_result
        const val ac_my_subscribe = R.layout.ac_my_subscribe
        const val ac_tour_filter = R.layout.ac_tour_filter
        const val dialog_calendar = R.layout.dialog_calendar
        const val fg_guide = R.layout.fg_guide
        const val item_match_list_league_header = R.layout.item_match_list_league_header
        const val item_match_list_odds = R.layout.item_match_list_odds
        const val item_match_list_slider = R.layout.item_match_list_slider
        const val item_plane = R.layout.item_plane
        const val item_plane_header_special_tag = R.layout.item_plane_header_special_tag
        const val layout_footer = R.layout.layout_footer
        const val layout_load_state_empty = R.layout.layout_load_state_empty
        const val layout_load_state_load_failed = R.layout.layout_load_state_load_failed
        const val layout_load_state_loading = R.layout.layout_load_state_loading
        const val view_plane_content = R.layout.view_plane_content
        const val view_plane_had_pay = R.layout.view_plane_had_pay
        const val view_plane_no_pay = R.layout.view_plane_no_pay
    }

    /** strings */
    object StringRes2 {
        const val load_more = R.string.load_more
        const val no_more_data = R.string.no_more_data
        const val tour_filter_hide_count = R.string.tour_filter_hide_count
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

    /** view ids */
    object ViewIds {
        const val calendar = R.id.calendar
        const val ci_slider = R.id.ci_slider
        const val cl_guide = R.id.cl_guide
        const val fl_match_result = R.id.fl_match_result
        const val iv_footer_logo = R.id.iv_footer_logo
        const val iv_guide = R.id.iv_guide
        const val iv_match_list_odds_score_lock = R.id.iv_match_list_odds_score_lock
        const val iv_match_list_odds_total_lock = R.id.iv_match_list_odds_total_lock
        const val iv_match_list_odds_win_lock = R.id.iv_match_list_odds_win_lock
        const val iv_plane_left_select = R.id.iv_plane_left_select
        const val iv_plane_price_gold = R.id.iv_plane_price_gold
        const val iv_plane_right_select = R.id.iv_plane_right_select
        const val rv_dialog_tour_filter = R.id.rv_dialog_tour_filter
        const val tv_dialog_calendar_cancel = R.id.tv_dialog_calendar_cancel
        const val tv_dialog_calendar_confirm = R.id.tv_dialog_calendar_confirm
        const val tv_dialog_calendar_date = R.id.tv_dialog_calendar_date
        const val tv_dialog_calendar_year = R.id.tv_dialog_calendar_year
        const val tv_dialog_tour_filter_all = R.id.tv_dialog_tour_filter_all
        const val tv_dialog_tour_filter_cancel = R.id.tv_dialog_tour_filter_cancel
        const val tv_dialog_tour_filter_confirm = R.id.tv_dialog_tour_filter_confirm
        const val tv_dialog_tour_filter_hide_count = R.id.tv_dialog_tour_filter_hide_count
        const val tv_guide_content = R.id.tv_guide_content
        const val tv_guide_start = R.id.tv_guide_start
        const val tv_guide_title = R.id.tv_guide_title
        const val tv_load_more = R.id.tv_load_more
        const val tv_match_list_odds_score_away = R.id.tv_match_list_odds_score_away
        const val tv_match_list_odds_score_home = R.id.tv_match_list_odds_score_home
        const val tv_match_list_odds_score_pankou = R.id.tv_match_list_odds_score_pankou
        const val tv_match_list_odds_total_away = R.id.tv_match_list_odds_total_away
        const val tv_match_list_odds_total_home = R.id.tv_match_list_odds_total_home
        const val tv_match_list_odds_total_pankou = R.id.tv_match_list_odds_total_pankou
        const val tv_match_list_odds_win_away = R.id.tv_match_list_odds_win_away
        const val tv_match_list_odds_win_home = R.id.tv_match_list_odds_win_home
        const val tv_match_list_odds_win_pankou = R.id.tv_match_list_odds_win_pankou
        const val tv_match_result_back = R.id.tv_match_result_back
        const val tv_match_result_calendar = R.id.tv_match_result_calendar
        const val tv_match_result_title = R.id.tv_match_result_title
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
        const val view_center = R.id.view_center
        const val view_plane_left = R.id.view_plane_left
        const val view_plane_match_bg = R.id.view_plane_match_bg
        const val view_plane_right = R.id.view_plane_right
        const val vp_slider = R.id.vp_slider
    }
}
