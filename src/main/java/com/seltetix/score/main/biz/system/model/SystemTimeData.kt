package com.seltetix.score.main.biz.system.model

/** 服务器时间 (system/time). */
data class SystemTimeData(
    val timestamp: Long = 0L
)
