package com.seltetix.score.main.biz.match.model

import androidx.databinding.BaseObservable
import java.io.Serializable

/** The data of match/slider: the banner slides at the top of a game's match list. */
class MatchSliderResponse : BaseObservable(), Serializable {
    var slider: List<MatchSlider>? = null
}

/** One slide: an image, and where a tap leads (a match, or a web page). */
class MatchSlider : Serializable {
    var id: String? = null
    var title: String? = null
    var img: String? = null
    var match_id: String? = null
    var url: String? = null
}
