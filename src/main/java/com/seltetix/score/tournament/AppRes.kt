package com.seltetix.score.tournament

/**
 * Resource ids by kind for the tournament screens: each entry is [R]'s entry of the same name
 * (com.seltetix.score.tournament.R). Several groups hold the same kind (Color and Colors are
 * both colors), as the callers name them.
 */
object AppRes {

    object Color {
        const val colorAccent = R.color.colorAccent
        const val colorPrimary = R.color.colorPrimary
        const val contentBackgroundWhite = R.color.contentBackgroundWhite
        const val divideLineGray = R.color.divideLineGray
    }

    object Colors {
        const val colorPrimaryAlpha_03 = R.color.colorPrimaryAlpha_03
        const val contentBackgroundWhite = R.color.contentBackgroundWhite
    }

    object Drawable {
        const val ic_global_player_position_adc = R.drawable.ic_global_player_position_adc
        const val ic_global_player_position_jungle = R.drawable.ic_global_player_position_jungle
        const val ic_global_player_position_mid = R.drawable.ic_global_player_position_mid
        const val ic_global_player_position_support = R.drawable.ic_global_player_position_support
        const val ic_global_player_position_top = R.drawable.ic_global_player_position_top
        const val icon_hot_league_top_bg = R.drawable.icon_hot_league_top_bg
    }

    object Drawables {
        const val ic_global_filter_white = R.drawable.ic_global_filter_white
        const val ic_rank_first = R.drawable.ic_rank_first
        const val ic_rank_second = R.drawable.ic_rank_second
        const val ic_rank_third = R.drawable.ic_rank_third
    }

    object Id {
        const val fl_hot = R.id.fl_hot
        const val iv_hot_icon = R.id.iv_hot_icon
        const val iv_hot_top_bg = R.id.iv_hot_top_bg
        const val iv_item_data_icon = R.id.iv_item_data_icon
        const val iv_item_data_rank = R.id.iv_item_data_rank
        const val iv_tournament_icon = R.id.iv_tournament_icon
        const val tv_hot_name = R.id.tv_hot_name
        const val tv_item_data_name = R.id.tv_item_data_name
        const val tv_item_data_rank = R.id.tv_item_data_rank
        const val tv_item_data_sub = R.id.tv_item_data_sub
        const val tv_item_data_title_label = R.id.tv_item_data_title_label
        const val tv_item_data_title_rank = R.id.tv_item_data_title_rank
        const val tv_tournament_count = R.id.tv_tournament_count
        const val tv_tournament_name = R.id.tv_tournament_name
        const val tv_tournament_status = R.id.tv_tournament_status
        const val tv_tournament_time = R.id.tv_tournament_time
    }

    object Layout2 {
        const val fragment_tournament_team = R.layout.fragment_tournament_team
        const val item_data_home_tournament_list = R.layout.item_data_home_tournament_list
        const val item_data_hot = R.layout.item_data_hot
        const val item_tournament_data_rank = R.layout.item_tournament_data_rank
        const val item_tournament_data_title_rank = R.layout.item_tournament_data_title_rank
        const val item_tournament_team_content = R.layout.item_tournament_team_content
    }

    object StringRes2 {
        const val player_dota_position_fifth = R.string.player_dota_position_fifth
        const val player_dota_position_first = R.string.player_dota_position_first
        const val player_dota_position_fourth = R.string.player_dota_position_fourth
        const val player_dota_position_second = R.string.player_dota_position_second
        const val player_dota_position_third = R.string.player_dota_position_third
        const val start_on_going = R.string.start_on_going
        const val stats_data_hero_title = R.string.stats_data_hero_title
        const val stats_data_player_title = R.string.stats_data_player_title
        const val stats_data_rank_title = R.string.stats_data_rank_title
        const val stats_data_team_title = R.string.stats_data_team_title
        const val status_not_start = R.string.status_not_start
        const val tournament_detail_data_dota_hero_list = R.string.tournament_detail_data_dota_hero_list
        const val tournament_detail_data_lol_hero_list = R.string.tournament_detail_data_lol_hero_list
        const val tournament_detail_data_map_list = R.string.tournament_detail_data_map_list
        const val tournament_detail_data_player_list = R.string.tournament_detail_data_player_list
        const val tournament_detail_data_team_list = R.string.tournament_detail_data_team_list
        const val tournament_start_end_time_format = R.string.tournament_start_end_time_format
    }
}
