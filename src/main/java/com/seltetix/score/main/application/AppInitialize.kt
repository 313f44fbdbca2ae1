/*
 * Sets up process-wide services when the application starts, and tracks live activities so that
 * login, logout and restart events can close the right screens. onCreate runs the setup in a fixed
 * order: logging, activity tracking, language, the network client with the manifest channel, the
 * user provider, routing, event subscriptions and default load-state layouts.
 * ActivityLifecycleImpl keeps mActivities current. RxBus delivers events to LoginEventConsumer and
 * RestartEventConsumer, which call back into the finish methods. onTerminate removes both the
 * subscriptions and the lifecycle registration.
 */
package com.seltetix.score.main.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.network.RetrofitProvider
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.res.R
import com.seltetix.score.interceptor.LoginInterceptor
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.analytics.Analytics
import com.pellario.lib.web.WebViewHelper
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapterConfig
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.utils.AppLog
import com.pellario.lib.toolkit.widget.MultipleStateLayout

object AppInitialize : AppLifecycle() {

	private var TAG = " BaseAppLifecycle "

	/**
	 * Holds each activity from onActivityCreated until onActivityDestroyed, in creation order; the
	 * finish methods consult only this list.
	 */
	private val mActivities = ArrayList<Activity>()
	private val mActivityLifecycleImpl = ActivityLifecycleImpl()

	class ActivityLifecycleImpl : Application.ActivityLifecycleCallbacks {

		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
			mActivities.add(activity)
		}

		override fun onActivityStarted(activity: Activity) {
		}

		override fun onActivityResumed(activity: Activity) {
		}

		override fun onActivityPaused(activity: Activity) {
		}

		override fun onActivityStopped(activity: Activity) {
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}

		override fun onActivityDestroyed(activity: Activity) {
			mActivities.remove(activity)
		}
	}

	internal fun finishActivitiesForLogged() {
		synchronized(mActivities) {
			// The loop walks a snapshot, so activities removed from mActivities while it runs,
			// such as a finished activity once it is destroyed, do not change the list being
			// iterated.
			ArrayList(mActivities)
		}.forEach { activity ->
			val clazz = activity::class.java
			if (LoginInterceptor.requiresPermission(clazz)) {
				activity.finish()
			}
		}
	}

	internal fun finishActivitiesForLogout() {
		synchronized(mActivities) {
			ArrayList(mActivities)
		}.forEach { activity ->
			val clazz = activity::class.java
			if (LoginInterceptor.requiresLogin(clazz)) {
				activity.finish()
			}
		}
	}

	internal fun finishAllActivitiesExceptForMain() {
		synchronized(mActivities) {
			ArrayList(mActivities)
		}.forEach { activity ->
			val clazz = activity::class.java
			// This compares exact classes, so a subclass of MainActivity is finished as well.
			if (clazz != MainActivity::class.java) {
				activity.finish()
			}
		}
	}

	override fun onCreate() {
		AppLog.setEnabled(AppConstants.DebugConfig.enabled)

		// Registered before the rest of setup, so every activity created afterwards is tracked.
		application.registerActivityLifecycleCallbacks(mActivityLifecycleImpl)

		LanguageManager.lazyInstance.applyLanguage(application)
		LanguageManager.lazyInstance.getServerLanguage(application)

		val applicationInfo =
			application?.packageManager?.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
		// The as? cast yields null when the meta-data key is absent or is not a string, and the
		// call below then passes an empty channel.
		val channel = applicationInfo?.metaData?.get("UMENG_CHANNEL") as? String
		val baseChannel = Analytics.getInstance().getChannel(application)

		RetrofitProvider.initialize(
			application, channel ?: "", AppConfig.ApiKey, "/user/login_fake"
		)

		UserProviderClient.init(application, application.packageName)

		initARouter()

		registerEvent()

		setupLoadState()
	}

	override fun attachBaseContext(application: Application) {
		super.attachBaseContext(application)
		// Reads the saved night mode once the base context is attached and makes it the default
		// for AppCompat activities created later.
		AppCompatDelegate.setDefaultNightMode(PrefsHelper.getInstance(this.application).nightMode)
	}

	override fun onTerminate() {
		// Removes the subscriptions made in registerEvent, which are keyed by this same
		// AppInitialize class.
		RxBus.getDefault().unregisterAll(AppInitialize::class.java)
		application.unregisterActivityLifecycleCallbacks(mActivityLifecycleImpl)
	}

	private fun initARouter() {
		// The route, provider and interceptor tables that arouter-compiler generated for this app
		// (module "app") and for ARouter's own services (module "arouterapi") are registered the way
		// ARouter's register plugin does it, as there is no dex to scan.
		val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
		// getDeclaredMethod ignores visibility, and isAccessible lets invoke call the method
		// whatever its modifier; the null receiver in invoke works only for a static method.
		register.isAccessible = true
		listOf("Root\$\$app", "Providers\$\$app", "Interceptors\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi").forEach {
			// For "Root\$\$app" the name passed is
			// com.alibaba.android.arouter.routes.ARouter$$Root$$app; each escaped \$ is a literal
			// dollar sign, not a template.
			register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
		}
		// arouter-api's own services (interceptors, @Autowired injection)
		listOf("Root", "Providers").forEach {
			register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$arouterapi")
		}
		// ARouter's own services (Autowired injection, interceptor chain), module "arouterapi"
		listOf("Root", "Providers").forEach {
			register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$arouterapi")
		}
		ARouter.init(application)
	}

	@SuppressLint("CheckResult")
	private fun registerEvent() {
		// Both topics carry a Boolean. The returned Disposables are not kept, which is why
		// CheckResult is suppressed, and the subscriptions last until onTerminate unregisters
		// them.
		RxBus.getDefault().register<Boolean>(AppInitialize::class.java, "event_action_app_restart")
			.subscribe(RestartEventConsumer)

		RxBus.getDefault().register<Boolean>(AppInitialize::class.java, "event_action_login_status_changed")
			.subscribe(LoginEventConsumer)
	}

	private fun setupLoadState() {
		val loading = R.layout.layout_load_state_loading

		val empty = R.layout.layout_load_state_empty

		val failed = R.layout.layout_load_state_load_failed

		// WebViewHelper and MultipleStateLayout both get the same loading and failed layouts, the
		// empty layout goes only to MultipleStateLayout, and recycler adapters get their state
		// binders from AdapterFactory instead.
		BaseRecyclerViewAdapterConfig.setProvider(AdapterFactory())
		WebViewHelper.setLoadingLayoutRes(loading)
		WebViewHelper.setErrorLayoutRes(failed)
		MultipleStateLayout.setsLoadingLayoutId(loading)
		MultipleStateLayout.setsLoadEmptyLayoutId(empty)
		MultipleStateLayout.setsLoadFailedLayoutId(failed)
	}

}
