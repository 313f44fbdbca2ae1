package com.seltetix.commonjisu.model

/**
 * The stored form (Gson JSON in PrefsHelper.gameManagerJson) of the user's game list, in order.
 */
data class GameManagerSp(
    val list: List<Item>
) {
    data class Item(
        val gameId: Int,
        val selected: Boolean
    )
}
