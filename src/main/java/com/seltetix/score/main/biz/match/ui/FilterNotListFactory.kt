/*
 * Supplies a new, empty, mutable list of strings each time it is invoked.
 */
package com.seltetix.score.main.biz.match.ui

internal object FilterNotListFactory : () -> MutableList<String> {
    override fun invoke(): MutableList<String> = ArrayList()
}
