package com.seltetix.score.main.biz.search

import androidx.annotation.StringRes

/** A result tab: the request type its list searches and its title. */
data class SearchResultItem(val type: Int, @StringRes val titleResId: Int)
