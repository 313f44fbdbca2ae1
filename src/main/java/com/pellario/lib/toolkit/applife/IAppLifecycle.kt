package com.pellario.lib.toolkit.applife

import android.app.Application
import android.content.res.Configuration

/**
 * A module's share of the Application callbacks. Implementations are registered as services
 * (META-INF/services/com.pellario.lib.toolkit.applife.IAppLifecycle) and driven by
 * [ApplicationDelegate]; they need a public no-argument constructor.
 */
interface IAppLifecycle {

    fun attachBaseContext(application: Application)

    fun onCreate()

    fun onTerminate()

    fun onConfigurationChanged(newConfig: Configuration)

    fun onLowMemory()

    fun onTrimMemory(level: Int)
}
