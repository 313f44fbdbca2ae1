/*
 * RxJava consumer of strings whose accept ignores every value, with one shared instance held in
 * the companion.
 */
package com.seltetix.score.team.func.main

import io.reactivex.functions.Consumer

internal class SuccessConsumer<T> : Consumer<String> {
    companion object {
        val instance = SuccessConsumer<Any>()
    }

    override fun accept(t: String?) {
    }
}
