package com.pellario.lib.common.base.vm

import androidx.fragment.app.Fragment

/**
 * One page of a pager: the fragment and the title shown on its tab.
 */
class FragmentMapping(
    val fragment: Fragment,
    val title: String?
)
