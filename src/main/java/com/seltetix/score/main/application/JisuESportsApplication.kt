/*
 * Sets up the app process: a companion initializer registers global pull-to-refresh header and
 * footer creators, attachBaseContext installs MultiDex before handing the context to the lifecycle
 * delegate and AppInitialize, and onCreate starts Koin, the delegate and AppInitialize. Push,
 * crash handling and ads start only when the saved restricted mode is off. onCreate also starts a
 * one-second clock feeding currentTime, a global RxJava error handler and a periodic GC request.
 * Later lifecycle callbacks go to the same delegate, and onTerminate also tells AppInitialize to
 * terminate.
 */
package com.seltetix.score.main.application

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import app.ad.AdInitializer
import cn.jpush.android.api.JPushInterface
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.score.di.appModule
import com.seltetix.score.main.utils.JisuESportsHeader
import com.seltetix.score.main.utils.JisuESportsLoadMore
import com.pellario.lib.toolkit.applife.ApplicationDelegate
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.util.concurrent.TimeUnit

class JisuESportsApplication : MqttApplication() {

    val TAG="JisuESportsApplication======"

    /**
     * Resolved lazily on first access in onCreate, so it is built only after the base context is
     * attached.
     */
    private val spHelper by lazy { PrefsHelper.getInstance(this) }

    /**
     * Receives every lifecycle callback this class overrides, each one after the superclass call.
     */
    val mAppDelegate = ApplicationDelegate()

    var isAllow4GPlay = true

    companion object {
        /**
         * Assigned near the end of onCreate, so any read before that point throws
         * UninitializedPropertyAccessException.
         */
        lateinit var application: JisuESportsApplication

        /**
         * Runs once when the companion is first loaded, so the creators are in place before any
         * SmartRefreshLayout is built.
         */
        init {
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator)
            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator)
        }
    }

    /**
     * Gets the wall-clock time once per second from initDisposable; postValue is used because the
     * interval ticks off the main thread.
     */
    var currentTime: MutableLiveData<Long> = MutableLiveData()
    var selectGameId: MutableLiveData<Int> = MutableLiveData()

    var disposable: Disposable?=null

    var timeDiffer = 0L

    var isShowBullet = false

    private object RefreshHeaderCreator : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return JisuESportsHeader(context)
        }
    }

    private object RefreshFooterCreator : DefaultRefreshFooterCreator {
        override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return JisuESportsLoadMore(context)
        }
    }

    private fun initDisposable() {
        // The Disposable is kept in the field so that the error path can dispose it and start
        // over.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    currentTime.postValue(System.currentTimeMillis())
                }, Consumer {
                    // The failed subscription is disposed and cleared before a new ticker starts,
                    // so the field only ever holds one ticker.
                    disposable?.let {
                        if (!it.isDisposed)
                            it.dispose()
                        disposable = null;
                    }
                    //出错后重新启动计时
                    initDisposable()
                })
    }

    /**
     * Installed as RxJava's global handler, so errors that cannot reach a subscriber are printed
     * rather than passed to the thread's uncaught-exception handler.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Driven by the ten-minute interval in onCreate and delivered on the main thread; the first
     * call comes after ten minutes, and the subscription is not kept, so nothing here stops it.
     */
    private object GcTrigger : Consumer<Long> {
        override fun accept(t: Long) {
            System.gc()
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed before the delegate and AppInitialize receive the context.
        MultiDex.install(this)
        mAppDelegate.attachBaseContext(this)
        AppInitialize.instance.attach(this)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAppDelegate.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        if (!spHelper.isRestrictedMode()) {
            WebView(this).destroy()
        }

        //Koin
        startKoin {
            androidContext(this@JisuESportsApplication)
            modules(appModule)
        }
        mAppDelegate.onCreate()
        AppInitialize.instance.onCreate()
        loadService()

        // Read once more so that this single value gates push, crash handling and ads below.
        val restrictedMode = spHelper.isRestrictedMode()
        if (!restrictedMode) {
            JPushInterface.setDebugMode(AppConstants.ENABLED)//极光推送 启动日志
            JPushInterface.init(this) //极光推送

            CrashHandler.getInstance().init(this)
        }

        //全局异常捕获
        RxJavaPlugins.setErrorHandler(ErrorLogger)
        // Keeps a second ticker from starting if the field is already set.
        if (disposable == null) {
            initDisposable()
        }

        application = this

        //每10分钟触发一次GC
        Observable.interval(10, 10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GcTrigger)

        if (!restrictedMode) {
            AdInitializer().init(this)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mAppDelegate.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        mAppDelegate.onTerminate()
        // Android does not call onTerminate on production devices, so this teardown only runs in
        // emulated processes.
        AppInitialize.instance.terminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mAppDelegate.onTrimMemory(level)
    }
}
