package com.seltetix.score.main.biz.match.model

/** 历史交锋数据 */
class MatchVsData

/** 最近交战 战绩 */
class MatchRecentVsData

/** 近期交战 每场 */
class MatchVsItemData

/** 历史交锋 统计数据部分 */
class MatchHistoryStatisData

/** 历史交锋 左侧头数据 */
class MatchDetailDataHistoryLeftTitle

/** 历史交锋 右侧头数据 */
class MatchDetailDataHistoryRightTitle
