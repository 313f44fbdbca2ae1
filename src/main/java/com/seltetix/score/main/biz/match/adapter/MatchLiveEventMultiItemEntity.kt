package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.seltetix.score.main.biz.match.model.MatchCSGoTextLiveData
import com.seltetix.score.main.biz.match.model.MatchLiveEndData
import com.seltetix.score.main.biz.match.model.MatchLiveEventData

/**
 * A row of the live events list, as match/live and the match's live MQTT messages give it: its
 * kind (MATCH_EVENT_*, which picks the row layout), the match, and the data of that kind.
 */
class MatchLiveEventMultiItemEntity(
    @SerializedName("type") private val type: Int = MATCH_EVENT_ERROR,
    @SerializedName("match_id") val matchId: String? = null,
    @SerializedName("event") val eventData: MatchLiveEventData? = null,
    @SerializedName("end") val endData: MatchLiveEndData? = null,
    @SerializedName("csgo") val mCsgoTextLiveData: MatchCSGoTextLiveData? = null
) : MultiItemEntity {

    override fun getItemType(): Int = type
}
