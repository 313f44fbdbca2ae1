package com.seltetix.score.team.enums

import androidx.annotation.StringRes
import com.seltetix.score.team.R

/**
 * The tabs of a team's detail: [id] is the tab id the backend lists in the team's tab_info,
 * [titleRes] the tab's title and [path] the route of its page.
 */
enum class TeamDetailTab(val id: Int, @StringRes val titleRes: Int, val path: String) {
    INFO(1, R.string.team_detail_tab_info, "/team/detail/info"),
    MATCH(2, R.string.team_detail_tab_match, "/team/detail/match"),
    DATA(3, R.string.team_detail_tab_data, "/team/detail/data");

    companion object {
        /** The tab of this id; null for a tab this app version has no page for. */
        fun fromTabId(id: Int): TeamDetailTab? = values().firstOrNull { it.id == id }
    }
}
