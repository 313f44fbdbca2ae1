/*
 * Adds this library's Koin definitions to an already started Koin context when the application
 * initializer runs.
 */
package com.seltetix.commonjisu

import android.app.Application
import com.seltetix.commonjisu.di.commonModule
import com.seltetix.commonjisu.app.AppInitializer
import org.koin.core.context.loadKoinModules

class CommonInitializer : AppInitializer {
  override fun init(application: Application) {
    // Load modules
    loadKoinModules(commonModule)
  }
}
