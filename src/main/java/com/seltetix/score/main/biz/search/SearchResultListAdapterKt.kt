/*
 * Types 1–6 choose the row layouts in SearchResultListAdapter. Flags 7–9 say which category's
 * "more" was chosen, and SearchResultFragment maps them to tabs 1–3.
 */
package com.seltetix.score.main.biz.search

internal const val TYPE_SEARCH_ITEM_TITLE = 1

internal const val TYPE_SEARCH_ITEM_SUBTITLE = 2

internal const val TYPE_SEARCH_ITEM_MATCH = 3

internal const val TYPE_SEARCH_ITEM_TEAM = 4

internal const val TYPE_SEARCH_ITEM_PLAYER = 5

internal const val TYPE_SEARCH_ITEM_MORE = 6

internal const val TYPE_SEARCH_FLAG_MATCH_MORE = 7

internal const val TYPE_SEARCH_FLAG_TEAM_MORE = 8

internal const val TYPE_SEARCH_FLAG_PLAYER_MORE = 9
