package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** The shown list's matches, cached for the tournament filter screen. */
class CacheMatches(var list: MutableList<MatchInfo>?) : Serializable
