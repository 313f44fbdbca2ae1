package com.seltetix.score.user

import com.google.auto.service.AutoService
import com.seltetix.commonjisu.di.commonModule
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.provider.userModule
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import com.pellario.lib.toolkit.utils.AppLog
import org.koin.core.context.loadKoinModules

@AutoService(IAppLifecycle::class)
class UserAppLife : AppLifecycle() {

    private val tag = "UserAppLife"

    override fun onCreate() {
        AppLog.debug(tag," onCreate...")
        // Runs on every onCreate with no analytics-style opt-out check.
        loadKoinModules(userModule)
        // the stored user is read with the application context (the user provider may be made later)
        UserManager.getInstance().attachContext(application)
        // the follow screens' CommonViewModel (commonjisu) has no other loader in the build
        loadKoinModules(commonModule)
    }
}
