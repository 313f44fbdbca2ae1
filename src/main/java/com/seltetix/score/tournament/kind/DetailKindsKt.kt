/*
 * Classifies a detail type code by comparing it with the codes of the four kind enums. Since those
 * enums share codes 1 to 3, code 3 satisfies both isHero and isMap.
 */
package com.seltetix.score.tournament.kind

// A null type matches no kind
fun isTeam(type: Int?) = type == GenericDetailKind.TEAM.code || type == DotaDetailKind.TEAM.code || type == TeamPlayerMapKind.TEAM.code || type == LolDetailKind.TEAM.code
fun isPlayer(type: Int?) = type == GenericDetailKind.PLAYER.code || type == DotaDetailKind.PLAYER.code || type == TeamPlayerMapKind.PLAYER.code || type == LolDetailKind.PLAYER.code
fun isHero(type: Int?) = type == GenericDetailKind.HERO.code || type == DotaDetailKind.HERO.code || type == LolDetailKind.HERO.code
fun isMap(type: Int?) = type == TeamPlayerMapKind.MAP.code
