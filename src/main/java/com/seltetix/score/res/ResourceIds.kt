package com.seltetix.score.res

/**
 * Resource ids by kind, for code that names them through these groups: each entry is
 * [R]'s entry of the same name (com.seltetix.score.res.R). Several groups hold the same kind
 * (e.g. ColorRes2, ColorIds and Colors are all colors), as the callers name them.
 */
object ResourceIds {

    /** colors */
    object ColorRes2 {
        const val textColorWhite = R.color.textColorWhite
    }

    /** layouts */
    object LayoutIds {
        const val fg_guide = R.layout.fg_guide
        const val layout_footer = R.layout.layout_footer
        const val layout_load_state_empty = R.layout.layout_load_state_empty
        const val layout_load_state_load_failed = R.layout.layout_load_state_load_failed
        const val layout_load_state_loading = R.layout.layout_load_state_loading
    }

    /** strings */
    object StringRes2 {
        const val load_more = R.string.load_more
        const val no_more_data = R.string.no_more_data
    }

    /** view ids */
    object ViewIds {
        const val cl_guide = R.id.cl_guide
        const val iv_footer_logo = R.id.iv_footer_logo
        const val iv_guide = R.id.iv_guide
        const val tv_guide_content = R.id.tv_guide_content
        const val tv_guide_start = R.id.tv_guide_start
        const val tv_guide_title = R.id.tv_guide_title
        const val tv_load_more = R.id.tv_load_more
    }
}
