package com.seltetix.score.main.biz.match.adapter

/**
 * A row of a bottom list dialog: its title, whether it is the picked one, an optional icon, and
 * what the row is about (an id such as a video's or a user's, and a text such as a reported
 * message).
 */
class DialogStringTitle(
    isClick: Boolean,
    val title: String,
    val uid: String? = null,
    val content: String? = null,
    val iconRes: Int = 0
) {
    var isSelected: Boolean = isClick
}
