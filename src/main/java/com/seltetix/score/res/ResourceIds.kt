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
        const val csgo_blue = R.color.csgo_blue
        const val csgo_yellow = R.color.csgo_yellow
        const val textColorWhite = R.color.textColorWhite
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
    }

    /** view ids */
    object id {
        const val refresh_search_result_list = R.id.refresh_search_result_list
        const val rlv_search_result_list = R.id.rlv_search_result_list
    }

    /** layouts */
    object layout {
        const val fragment_search_result_list = R.layout.fragment_search_result_list
    }

    /** layouts */
    object LayoutIds {
        const val ac_match_result = R.layout.ac_match_result
        const val ac_tour_filter = R.layout.ac_tour_filter
        const val dialog_calendar = R.layout.dialog_calendar
        const val fg_guide = R.layout.fg_guide
        const val fragment_search_result = R.layout.fragment_search_result
        const val item_match_list_league_header = R.layout.item_match_list_league_header
        const val item_match_list_odds = R.layout.item_match_list_odds
        const val item_match_list_slider = R.layout.item_match_list_slider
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
        const val load_more = R.string.load_more
        const val match_sub_tab_all = R.string.match_sub_tab_all
        const val no_more_data = R.string.no_more_data
        const val stats_data_player_title = R.string.stats_data_player_title
        const val stats_data_tournament_title = R.string.stats_data_tournament_title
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
        const val iv_search_result_match_logo = R.id.iv_search_result_match_logo
        const val iv_search_result_player_logo = R.id.iv_search_result_player_logo
        const val iv_search_result_player_team_logo = R.id.iv_search_result_player_team_logo
        const val iv_search_result_team_logo = R.id.iv_search_result_team_logo
        const val rv_dialog_tour_filter = R.id.rv_dialog_tour_filter
        const val tab_search_result = R.id.tab_search_result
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
        const val tv_search_result_match_name = R.id.tv_search_result_match_name
        const val tv_search_result_player_name = R.id.tv_search_result_player_name
        const val tv_search_result_player_team_name = R.id.tv_search_result_player_team_name
        const val tv_search_result_subtitle = R.id.tv_search_result_subtitle
        const val tv_search_result_team_name = R.id.tv_search_result_team_name
        const val tv_search_result_title = R.id.tv_search_result_title
        const val view_center = R.id.view_center
        const val vp_search_result = R.id.vp_search_result
        const val vp_slider = R.id.vp_slider
    }
}
