package com.seltetix.score.main.biz.search.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.common.ext.JSLiveData
import com.pellario.lib.rx.ext.maybeSubscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SearchListViewModel(application: Application) : AndroidViewModel(application),
    KoinComponent {

    private val sService : SearchService = get()

    val sSearchResult = JSLiveData<SearchResultWrap>()

    fun requestSearch(search : String , searchType:Int = 0,
                      gameId:Int = 0 , pageIndex:Int = 1) {
        val observable = sService.search(search, searchType, gameId, pageIndex)
        observable.maybeSubscribe(getApplication()) {
            // postValue may be called from any thread; observers receive the value on the main
            // thread.
            sSearchResult.postValue(it)
            // The key is stored only when this callback runs, after the result has been posted.
            saveSearchKey(search)
        }
    }

    // Puts the latest key at the front of the stored search history
    private fun saveSearchKey(key : String) {
        val prefsHelper = PrefsHelper.getInstance(getApplication<Application>())
        val oldHistory = prefsHelper.searchHistory.toMutableList()
        // every result page of one search (each tab, each further page, the page a new search
        // replaces) saves its key: a key that is already the newest is not added again
        if (oldHistory.firstOrNull() == key) return
        // Newest key goes to index 0; an existing copy of the same key stays in place.
        oldHistory.add(0 , key)
        prefsHelper.searchHistory = oldHistory.toList()
    }


}
