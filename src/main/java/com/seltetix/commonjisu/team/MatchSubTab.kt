/*
 * Lists match sub-tabs with an id, a title string resource and a suffix string; suffixes do not
 * always echo the name, as RESULT uses "_results" and FOCUS uses "_favorites".
 */
package com.seltetix.commonjisu.team

import com.seltetix.commonjisu.R
import java.io.Serializable

enum class MatchSubTab(val id: Int, val titleResId: Int, val point: String) : Serializable {
    ALL(0, R.string.match_sub_tab_all, "_all"),
    LIVE(1, R.string.match_sub_tab_live, "_live"),
    SCHEDULE(2, R.string.match_sub_tab_sechdule, "_schedule"),
    RESULT(3, R.string.match_sub_tab_result, "_results"),
    FOCUS(4, R.string.match_sub_tab_focus, "_favorites"),
    HISTORY(5, R.string.match_sub_tab_history, "");

    companion object {

    }
}
