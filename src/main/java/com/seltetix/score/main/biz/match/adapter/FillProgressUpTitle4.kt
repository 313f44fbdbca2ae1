package com.seltetix.score.main.biz.match.adapter

// Appends a percent sign to an integer progress value.
internal val secondUpTitlePercentLabel = { value: Int -> "$value%" }
