/*
 * Flattens a team's match responses into rows for an expandable list: one title row per group,
 * then that group's match rows, each holding its games as subItems instead of as rows of their
 * own.
 */
package com.seltetix.score.team.func.detail.match

import com.seltetix.score.team.vm.TeamDetailMatchResponse
import com.pellario.lib.toolkit.utils.toDateInt

/**
 * View-type ids that the divider decoration and the fragment's click handler compare against.
 */
internal const val TYPE_MATCH_ITEM_CONTENT = 2
internal const val TYPE_MATCH_ITEM_CONTENT_SUB = 3
internal const val TYPE_MATCH_ITEM_TITLE = 1

/**
 * Groups the matches by day and tournament; each group starts with a title item,
 * followed by its matches, whose games become their sub items.
 */
internal fun convertMatchItem(data: List<TeamDetailMatchResponse>, descend: Boolean = true): List<TeamMatchItem> {
    val result = mutableListOf<TeamMatchItem>()
    if (data.isEmpty()) {
        return result
    }

    val map = mutableMapOf<String, MutableList<TeamDetailMatchResponse>>()

    // The map keeps insertion order, so groups follow the sorted input, with the newest day first
    // when descend is true.
    val setData = { it: TeamDetailMatchResponse ->
        val key = "${toDateInt(it.matchTime)}#${it.tournament.id}"
        if (map[key] == null) {
            map[key] = mutableListOf()
        }
        map[key]!!.add(it)
    }

    if (descend) {
        data.sortedByDescending {
            it.matchTime
        }.forEach {
            setData(it)
        }
    } else {
        data.sortedBy {
            it.matchTime
        }.forEach {
            setData(it)
        }
    }


    map.entries.forEach {
        val list = it.value
        // With descend, the title takes the group's latest time: matches at 20:00 and 18:00 give a
        // 20:00 title, then rows 18:00 and 20:00, since rows are re-sorted ascending.
        result.add(TeamMatchItem(list[0].matchTime, list[0].tournament.name))

        list.sortedBy { it.matchTime }.forEach { comp ->
            val item = TeamMatchItem(comp)
            val subList = mutableListOf<TeamMatchSubItem>()

            // Null matches leave the item with an empty sub list.
            comp.matches?.forEach { m ->
                subList.add(TeamMatchSubItem(comp.matchId, m))
            }
            item.subItems = subList
            result.add(item)
        }
    }

    return result
}
