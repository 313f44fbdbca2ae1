package com.seltetix.score.main.biz.system.model

/** 版本更新 (system/update): the update itself is under info. */
data class UpdateInfo(
    val info: UpdateInfoData? = null
)
