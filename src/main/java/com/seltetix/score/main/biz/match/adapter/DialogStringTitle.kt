package com.seltetix.score.main.biz.match.adapter

/** A row of a bottom list dialog: its title, whether it is the picked one, and an optional icon. */
class DialogStringTitle(
    var isSelected: Boolean,
    val title: String,
    val id: String? = null,
    val url: String? = null,
    val iconRes: Int = 0
)
