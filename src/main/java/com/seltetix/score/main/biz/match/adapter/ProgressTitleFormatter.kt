package com.seltetix.score.main.biz.match.adapter

/**
 * Turns an integer progress value into its percent label, e.g. 65 -> "65%".
 */
internal object ProgressTitleFormatter : (Int) -> String {
    /**
     * No clamping or rounding is applied, so out-of-range values pass through, e.g. 120 -> "120%".
     */
    override fun invoke(value: Int): String = "$value%"
}
