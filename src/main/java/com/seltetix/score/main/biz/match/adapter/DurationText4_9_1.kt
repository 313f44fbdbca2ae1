/*
 * Truncates a Double toward zero (e.g. 90.7 -> 90), then passes it to formatMinutesSeconds.
 */
package com.seltetix.score.main.biz.match.adapter

import com.pellario.lib.datetime.DateUtils

internal val ninthStatDurationLabel = { value: Double -> DateUtils.FORMATTER.formatMinutesSeconds(value.toInt()).toString() }
