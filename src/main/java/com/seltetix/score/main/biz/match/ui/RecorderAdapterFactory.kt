/*
 * Builds the fragment's recorder adapter through a no-argument function. The adapter shares the
 * fragment's recorderList, shows recorderEmptyView when there are no rows, and opens match details
 * when a row is tapped.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.adapter.MatchDataRecorderAdapter
import com.seltetix.score.main.biz.match.adapter.MatchDateRecorderMultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchDataRecorderItem

class RecorderAdapterFactory constructor(private val fragment: MatchDetailDataFragment): () -> MatchDataRecorderAdapter {

    override fun invoke(): MatchDataRecorderAdapter {
        val adapter = MatchDataRecorderAdapter(fragment.recorderList)
        adapter.setEmptyView(fragment.recorderEmptyView)
        adapter.setOnItemClickListener { adapter, _, position ->
            val temp = fragment.recorderList[position] as MatchDateRecorderMultiItemEntity
            // Only rows whose data is a MatchDataRecorderItem open match details, and other rows
            // ignore the tap; a null id is passed on as an empty string.
            if(temp.data is MatchDataRecorderItem) {
                fragment.toMatchDetail(
                    ((fragment.recorderList[position] as MatchDateRecorderMultiItemEntity).data as MatchDataRecorderItem).id
                        ?: "")
            }

        }
        return adapter
    }
}
