/*
 * Round-count filter choices, each pairing the number of rounds in value with a string resource
 * for its label.
 */
package com.seltetix.score.team.enums

import androidx.annotation.StringRes
import com.seltetix.score.team.R

enum class RoundFilter(val value:Int, @StringRes val labelRes:Int) {
    TEN(10, R.string.stats_data_filter_round_10),
    TWENTY(20, R.string.stats_data_filter_round_20),
    THIRTY(30, R.string.stats_data_filter_round_30),
    FORTY(40, R.string.stats_data_filter_round_40),
    FIFTY(50, R.string.stats_data_filter_round_50),
}
