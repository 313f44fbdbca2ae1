package com.seltetix.score.main.biz.search.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the search screen's fragments share: the submitted key, a history key to search again, the "more" flag. */
class SearchViewModel : ViewModel() {

    /** The key submitted in the search field; each result page searches it anew. */
    val sSearchKey = MutableLiveData<String>()

    /** A key picked from the search history; the activity submits it like a typed one. */
    val sHistorySearchKey = MutableLiveData<String>()

    /** The "more" flag of a result section (7, 8, 9), which selects that section's tab. */
    val sResultMore = MutableLiveData<Int>()
}
