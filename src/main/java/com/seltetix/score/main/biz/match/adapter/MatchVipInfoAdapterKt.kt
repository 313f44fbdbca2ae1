@file:JvmName("MatchVipInfoAdapterKt")

package com.seltetix.score.main.biz.match.adapter

//项目内容，项目标题，列表type
const val TYPE_VIP_INFO_TITLE = 1//标题
/**
 * LIST_TYPE_* are side codes, separate from the row TYPE_* codes despite shared numbers.
 */
const val LIST_TYPE_GOOD = 1//标题type 看好/不看好
const val LIST_TYPE_BAD = 2
const val TYPE_VIP_INFO_SUB_TITLE = 2//标题2 看好/不看好
const val TYPE_VIP_INFO_CONTENT = 3//文本内容区域
const val LIST_TYPE_NEU = 3//列表type
