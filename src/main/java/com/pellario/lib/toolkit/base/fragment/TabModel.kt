/*
 * Describes one tab: its title and the fragment class created for its page.
 */
package com.pellario.lib.toolkit.base.fragment

import androidx.fragment.app.Fragment

open class TabModel(val title: String) {
    var fragmentClass: Class<out Fragment>? = null

    constructor(title: String, clazz: Class<out Fragment>) : this(title) {
        fragmentClass = clazz
    }
}
