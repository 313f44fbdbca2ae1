/*
 * Request type codes handed to each result page under "args_extra_type", also used as page ids.
 */
package com.seltetix.score.main.biz.search

internal const val REQUEST_TYPE_SEARCH_RESULT_ALL = 0

internal const val REQUEST_TYPE_SEARCH_RESULT_MATCH = 12

internal const val REQUEST_TYPE_SEARCH_RESULT_TEAM = 40

internal const val REQUEST_TYPE_SEARCH_RESULT_PLAYER = 39
