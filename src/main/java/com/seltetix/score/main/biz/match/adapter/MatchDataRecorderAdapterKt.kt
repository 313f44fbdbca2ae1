/*
 * Item-type constants shared by layout registration and binding dispatch.
 */
@file:JvmName("MatchDataRecorderAdapterKt")

package com.seltetix.score.main.biz.match.adapter

const val MATCH_DATA_RECORDER_TEAM_TITLE = 1

const val MATCH_DATA_RECORDER_LEAGUE_TITLE = 2

const val MATCH_DATA_RECORDER_ITEM = 3
