package com.seltetix.score.main.biz.match.adapter

// Appends a percent sign to an integer progress value.
internal val firstUpTitlePercentLabel = { value: Int -> "$value%" }
