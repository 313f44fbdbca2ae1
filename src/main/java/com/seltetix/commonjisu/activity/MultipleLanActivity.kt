/*
 * Base activity that applies the saved language, sets up a progress dialog and routes back presses
 * to fragments. It also forwards lifecycle events to an MQTT delegate unless preferences disable
 * MQTT. The preference is read again in every lifecycle callback.
 */
package com.seltetix.commonjisu.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.seltetix.commonjisu.event.EventMqttDelegate
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.base.activity.BaseMultipleStateActivity as LoadStateActivity
import com.pellario.lib.toolkit.base.fragment.BaseFragment

abstract class MultipleLanActivity : LoadStateActivity() {
  val mPrefsHelper: PrefsHelper by lazy { PrefsHelper.getInstance(this) }
  companion object {
    private const val TAG = "MultipleLanActivity"
  }
  val eventMqttDelegate by lazy { EventMqttDelegate(this) }
  /**
   * Sets the title again from the manifest label, so it uses resources loaded after the language
   * was applied. A label of 0 means no label, and the title is left as it is.
   */
  private fun resetActivityTitle(activity: Activity) {
    try {
      val info = activity.packageManager.getActivityInfo(
        activity.componentName,
        PackageManager.GET_META_DATA
      )
      val titleRes = info.labelRes
      if (titleRes != 0) {
        activity.setTitle(info.labelRes)
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
    }
  }

  override fun onBackPressed() {
    val fm=supportFragmentManager
    // Only resumed BaseFragment instances are asked. The first one whose handleBackPressed returns
    // true consumes the press.
    for (i in fm.fragments) {
      if (i is BaseFragment) {
        if (i.lifecycle.currentState == Lifecycle.State.RESUMED) {
        // 判断该Fragment是否已经准备接受返回键按下事件
        if (i.handleBackPressed()) {
          return
        }
        }
      }
    }

    try {
      // Any exception from the default back handling is swallowed.
      super.onBackPressed()
    } catch (e: Exception) {
    }
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    // The language is applied and the dialog created before super.onCreate, so the base class
    // already sees both.
    LanguageManager.lazyInstance.applyLanguage(this)
    mProgressDialog = DialogUtils.createProgressDialog(this)
    super.onCreate(savedInstanceState)
    resetActivityTitle(this)
    //app置于脚被不连接 mqtt
    if(!mPrefsHelper.isMqttDisabled()){
      eventMqttDelegate.onCreate()
    }
  }

  override fun onResume() {
    super.onResume()
    //app置于脚被不连接 mqtt
    if(!mPrefsHelper.isMqttDisabled()){
      eventMqttDelegate.onResume()
    }
  }

  override fun onPause() {
    super.onPause()
    //app置于脚被不连接 mqtt
    if(!mPrefsHelper.isMqttDisabled()){
      eventMqttDelegate.onPause()
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    //app置于脚被不连接 mqtt
    if(!mPrefsHelper.isMqttDisabled()){
      eventMqttDelegate.onDestroy()
    }
  }

}
