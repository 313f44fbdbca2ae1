package com.seltetix.score.main.biz.match.adapter

/**
 * The numbers are not in list order: INFO is 1 and END is 2.
 */
const val MATCH_EVENT_ERROR = -1
const val MATCH_EVENT_START = 0 // 开始
const val MATCH_EVENT_END = 2 // 结束
const val MATCH_EVENT_INFO = 1
const val MATCH_EVENT_CSGO_START = 3
const val MATCH_EVENT_CSGO_ENTER_OR_EXIT = 4 // 进入/离开
const val MATCH_EVENT_CSGO_PUT_ON_BOOM = 5 // 放c4
const val MATCH_EVENT_CSGO_ROUND_END = 6 // 本局结束
const val MATCH_EVENT_CSGO_SOLVE_KILL_SELF = 7
