package com.seltetix.score.res

import com.seltetix.score.match.BR

/** Data-binding variable ids by name, for code that names them here: each is [BR]'s id. */
object DataBindingVariables {
    const val all = BR._all
    const val matchInfo = BR.matchInfo
    const val matchStatus = BR.matchStatus
    const val onItemClickListener = BR.onItemClickListener
    const val pageIndex = BR.pageIndex
    const val sliderResponse = BR.sliderResponse
    const val title = BR.title
    const val tournamentInfo = BR.tournamentInfo
}
