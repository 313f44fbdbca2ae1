/*
 * Mutable holder of paging state; the nullable fields stay null until assigned.
 */
package com.pellario.lib.rx.ext

class PageState {
    var msg: String? = null
    var code: Int? = null
    var page: Int? = null
    var total: Int? = null
    var enabled: Boolean = false
    var size: Int = 0
}
