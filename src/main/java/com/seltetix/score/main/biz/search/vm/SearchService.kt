/*
 * Declares the Retrofit GET search endpoint: each argument becomes a query parameter, and the
 * reply arrives as a Maybe holding a data response.
 */
package com.seltetix.score.main.biz.search.vm

import com.pellario.lib.common.base.vm.DataResponse
import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    @GET("search/search")
    fun search(
        @Query("search_key") searchKey: String,
        @Query("type") searchType: Int = 0,
        @Query("game_id") gameId: Int = 0,
        @Query("page") pageIndex: Int = 1
    ): Maybe<DataResponse<SearchResultWrap>>
}
