package com.seltetix.score.main.biz.match.adapter

// Formats a value with one decimal place.
internal val eighthStatDecimalLabel = { value: Double -> "%.1f".format(value) }
