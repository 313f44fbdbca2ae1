package com.seltetix.score.main.biz.search

/**
 * Maximum count of 3, visible only within this file.
 */
private const val SHOW_MAX_NUM = 3
