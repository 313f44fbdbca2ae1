/*
 * Holds fixed Chinese and English share titles, descriptions, download links and image links,
 * exposed to Java as static fields through @JvmField.
 */
package com.seltetix.score.share.text

object ShareText {

    /**
     * share text
     */
    @JvmField
    val titleZh: String = "极速电竞比分直播"

    @JvmField
    val descriptionZh: String = "视频、动画、实时数据,最全面的对阵分析和数据统计"

    @JvmField
    val downloadUrlZh: String = "https://m.arena-scores.example/zh/share/download"

    @JvmField
    val cdnUrlZh: String =
        "https://cdn.media-host.example/app/2019/12/02/FmEqbaun8djAnhxi_sF3IYy-_xjM"

    @JvmField
    val titleEn: String = "Arena-Scores"

    @JvmField
    val descriptionEn: String = "Live Stream & Animation & Real-Time Data"

    @JvmField
    val downloadUrlEn: String = "https://m.arena-scores.example/en/share/download"

    /**
     * Holds the same string as cdnUrlZh, so both languages share one image.
     */
    @JvmField
    val cdnUrlEn: String =
        "https://cdn.media-host.example/app/2019/12/02/FmEqbaun8djAnhxi_sF3IYy-_xjM"

}
