/*
 * Adapts a Kotlin lambda to a Runnable, discarding whatever value the lambda returns.
 */
package com.seltetix.score.share

private class FunctionRunnable(private val function: () -> Any) : Runnable {
    override fun run() {
        function.invoke()
    }
}
