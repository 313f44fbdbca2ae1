package com.seltetix.commonjisu.model

import com.seltetix.commonjisu.team.Game

/**
 * A game in the user's game list and whether it is selected (shown as a tab).
 */
data class GameManagerItem(
    val game: Game,
    var selected: Boolean
)
