package app.ad

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告SDK初始化入口: the application calls it at start (not in restricted mode) and the splash
 * again once the privacy dialog is agreed. The SDKs themselves are set up by ApplicationDelegate,
 * at most once per process, with the application context so no activity is kept by them.
 */
class AdInitializer {

    fun init(context: Context) {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        ApplicationDelegate().init(context.applicationContext ?: context)
    }

    companion object {
        private val initialized = AtomicBoolean(false)
    }
}
