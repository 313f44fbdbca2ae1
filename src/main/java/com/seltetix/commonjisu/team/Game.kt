/*
 * Defines the supported games, each with a numeric id, a display title, a lowercase key and an
 * icon, and rebuilds the user's game selection from JSON held by PrefsHelper. loadGameItems parses
 * the stored list into GameManagerItem entries, and loadSelectedGameItems keeps only the selected
 * ones from that result. Every id lookup goes through fromId, which defaults to DOTA2.
 */
package com.seltetix.commonjisu.team

import android.content.Context
import com.google.gson.Gson
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.model.GameManagerItem
import com.seltetix.commonjisu.model.GameManagerSp
import java.io.Serializable

enum class Game(
    val id: Int,
    val title: String,
    val point: String,
    val gameIcon: Int
): Serializable {
    /**
     * Ids do not follow declaration order (DOTA2 is 3, KOG is 6), so look entries up by id, never
     * by their position in values().
     */
    DOTA2(3, "DOTA2", "dota2", R.drawable.icon_event_pop_game_setting_dota),
    CSGO(2, "CS:GO", "csgo", R.drawable.icon_event_pop_game_setting_csgo),
    LOL(1, "LOL", "lol", R.drawable.icon_event_pop_game_setting_lol),
    KOG(6, "KOG", "kog", R.drawable.icon_event_pop_game_setting_kog);

    companion object {
        // Falls back to all games selected when nothing is stored or the stored JSON can't be read
        fun loadGameItems(context: Context): ArrayList<GameManagerItem> {
            return ArrayList<GameManagerItem>().also {list ->
                PrefsHelper.getInstance(context).gameManagerJson?.let { json ->
                    if (json.isEmpty()) {
                        values().forEach { list.add(GameManagerItem(it, true)) }
                    } else {
                        // Each stored gameId passes through fromId, so an unknown id becomes
                        // DOTA2; on a parse failure, any entries already added are cleared before
                        // the fallback refills the list.
                        try {
                            Gson().fromJson(json, GameManagerSp::class.java).list.forEach {
                                list.add(GameManagerItem(fromId(it.gameId), it.selected))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            list.clear()
                            values().forEach { list.add(GameManagerItem(it, true)) }
                        }
                    }
                } ?: values().forEach { list.add(GameManagerItem(it, true)) }
            }
        }

        /**
         * Reads preferences again on every call, and filter keeps the stored order.
         */
        fun loadSelectedGameItems(context: Context): ArrayList<GameManagerItem> {
            return ArrayList<GameManagerItem>().also {list ->
            loadGameItems(context).filter { it.selected }.let { filterd -> list.addAll(filterd) }
            }
        }

        fun getTitleById(id: Int?): String {
            return fromId(id).title
        }

        /**
         * Both aliases return the display title, such as "CS:GO", not the lowercase key.
         */
        fun getNameById(id: Int?): String = getTitleById(id)

        fun getGameName(id: Int?): String = getTitleById(id)

        // Unknown or null ids map to DOTA2
        fun fromId(id: Int?): Game {
            values().forEach {
                if (id != null && id == it.id) return it
            }
            return DOTA2
        }
    }
}
