package com.seltetix.score.main.biz.match.model

import java.util.ArrayList

/**
 * 描述:赔率详情
 */
data class MatchDetailOddsDetail (
    val title: String? = "",
    val headers: ArrayList<MatchDetailOddsDetailHeader>? = arrayListOf(),
    val list: ArrayList<ArrayList<String>>
        )
