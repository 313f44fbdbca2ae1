package com.seltetix.score.main.biz.match.adapter

/**
 * Six distinct ids: three for list rows, three for detail rows.
 */
const val ODD_TYPE_LIST_TITLE = 1
const val ODD_TYPE_LIST_SUB_TITLE = 2
const val ODD_TYPE_LIST_ITEM = 3
const val ODD_TYPE_DETAIL_NAME = 4
const val ODD_TYPE_DETAIL_TITLE = 5
const val ODD_TYPE_DETAIL_ITEM = 6
