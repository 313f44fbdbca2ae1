/*
 * Null-safe checks of a raw game id against one Game entry's id; for example, isCsgo(2) is true.
 */
package com.seltetix.commonjisu.team

fun isLol(id: Int?) : Boolean {
    return id != null && id == Game.LOL.id
}

fun isDota2(id: Int?) : Boolean {
    return id != null && id == Game.DOTA2.id
}

fun isCsgo(id: Int?) : Boolean {
    return id != null && id == Game.CSGO.id
}

fun isKog(id: Int?) : Boolean {
    return id != null && id == Game.KOG.id
}
