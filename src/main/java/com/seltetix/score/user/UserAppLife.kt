package com.seltetix.score.user

import com.aleaf.autoservice.annotation.AutoService
import com.seltetix.score.user.provider.UserProviderModule
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import com.pellario.lib.toolkit.utils.LogUtils

@AutoService(IAppLifecycle::class)
class UserAppLife : AppLifecycle() {

    private val tag = "UserAppLife"

    override fun onCreate() {
        LogUtils.d(tag," onCreate...")
        // Runs on every onCreate with no analytics-style opt-out check.
        org.koin.b.a.b_2.a(UserProviderModule.getModule())
    }
}
