package com.pellario.lib.toolkit.applife

import android.app.Application
import android.content.res.Configuration

/**
 * Base for module lifecycles: keeps the Application handed over in attachBaseContext and leaves
 * every callback but onCreate empty.
 */
abstract class AppLifecycle : IAppLifecycle {

    /**
     * Set by attachBaseContext; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    /**
     * This lifecycle itself, for callers that drive a singleton lifecycle by hand.
     */
    val instance: AppLifecycle
        get() = this

    /**
     * Hands the application over; same as attachBaseContext.
     */
    fun attach(application: Application) {
        attachBaseContext(application)
    }

    /**
     * Runs onTerminate.
     */
    fun terminate() {
        onTerminate()
    }

    override fun attachBaseContext(application: Application) {
        this.application = application
    }

    abstract override fun onCreate()

    override fun onTerminate() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}
}
