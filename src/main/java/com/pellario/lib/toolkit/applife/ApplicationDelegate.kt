package com.pellario.lib.toolkit.applife

import android.app.Application
import android.content.res.Configuration
import java.util.ServiceLoader

/**
 * Forwards the Application callbacks to every [IAppLifecycle] registered as a service, in the
 * order ServiceLoader finds them. The implementations are loaded once, on attachBaseContext (or on
 * the first other callback if attachBaseContext was skipped).
 */
class ApplicationDelegate {

    private var lifecycles: List<IAppLifecycle>? = null

    private fun lifecycles(): List<IAppLifecycle> =
        lifecycles ?: ServiceLoader.load(
            IAppLifecycle::class.java,
            IAppLifecycle::class.java.classLoader
        ).toList().also { lifecycles = it }

    fun attachBaseContext(application: Application) {
        lifecycles().forEach { it.attachBaseContext(application) }
    }

    fun onCreate() {
        lifecycles().forEach { it.onCreate() }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        lifecycles().forEach { it.onConfigurationChanged(newConfig) }
    }

    fun onLowMemory() {
        lifecycles().forEach { it.onLowMemory() }
    }

    fun onTerminate() {
        lifecycles().forEach { it.onTerminate() }
    }

    fun onTrimMemory(level: Int) {
        lifecycles().forEach { it.onTrimMemory(level) }
    }
}
