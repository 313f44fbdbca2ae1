package com.seltetix.score.main.biz.search

import com.seltetix.score.main.biz.search.vm.SearchResultResponse

/** A row of the result list: a section header (title), a hit (data) or a section's "more" entry (flag). */
class SearchResultListItem(
    val itemType: Int,
    val title: String? = null,
    val data: SearchResultResponse? = null,
    val flag: Int = 0
) {
    constructor(itemType: Int, data: SearchResultResponse) : this(itemType, null, data)

    constructor(itemType: Int, flag: Int) : this(itemType, null, null, flag)
}
