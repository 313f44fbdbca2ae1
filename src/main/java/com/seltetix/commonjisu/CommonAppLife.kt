package com.seltetix.commonjisu

import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle

/**
 * Hands the common Koin modules (CommonViewModel and its service) over when the app starts, as the
 * other parts do in their AppLife classes.
 */
@com.google.auto.service.AutoService(IAppLifecycle::class)
class CommonAppLife : AppLifecycle() {
    override fun onCreate() {
        CommonInitializer().init(application)
    }
}
