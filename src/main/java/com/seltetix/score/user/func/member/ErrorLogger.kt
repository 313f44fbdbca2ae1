/*
 * Rx error consumer that prints each received throwable's stack trace; one shared instance serves
 * every subscriber.
 */
package com.seltetix.score.user.func.member

import io.reactivex.functions.Consumer

internal class ErrorLogger<T> : Consumer<Throwable> {

    companion object {
        val instance = ErrorLogger<Any>()
    }

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
