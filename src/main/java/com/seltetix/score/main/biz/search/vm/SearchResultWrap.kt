package com.seltetix.score.main.biz.search.vm

import com.pellario.lib.common.base.vm.TeamResponse

/** One page of search hits, by kind. */
data class SearchResultWrap(
    val matchResult: List<SearchResultResponse> = emptyList(),
    val teamResult: List<SearchResultResponse> = emptyList(),
    val playerResult: List<SearchResultResponse> = emptyList()
)

/** A tournament, team or player hit of a game; a player carries its team. */
data class SearchResultResponse(
    val id: String? = null,
    val gameId: Int = 0,
    val displayName: String? = null,
    val logo: String? = null,
    val team: TeamResponse? = null
)
