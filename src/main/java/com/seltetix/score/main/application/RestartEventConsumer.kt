/*
 * On a true restart event, finishes every tracked activity except MainActivity; false does
 * nothing.
 */
package com.seltetix.score.main.application

import io.reactivex.functions.Consumer

object RestartEventConsumer : Consumer<Boolean> {
  override fun accept(t: Boolean) {
    if (t) {
      AppInitialize.finishAllActivitiesExceptForMain()
    }
  }
}
