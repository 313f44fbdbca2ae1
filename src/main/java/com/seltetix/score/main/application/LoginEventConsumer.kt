/*
 * Finishes screens after a login status change, deciding by UserProviderClient.isLoggedIn() at
 * delivery time rather than by the event's Boolean value.
 */
package com.seltetix.score.main.application

import com.seltetix.commonjisu.UserProviderClient
import io.reactivex.functions.Consumer

object LoginEventConsumer : Consumer<Boolean> {
  override fun accept(isLogged: Boolean) {
    if (UserProviderClient.isLoggedIn()) {
      AppInitialize.finishActivitiesForLogged()
    } else {
      AppInitialize.finishActivitiesForLogout()
    }
  }
}
