/*
 * Gives splash or ad screens a skip countdown that ends by calling navigation. Subclasses supply
 * the skip label, the ad container, the ad loaders and the navigation target. initView must run
 * before either countdown method, because both use the lateinit skipView. Each countdown is an
 * RxJava timer that ticks on the main thread, and its subscription is held in disposable so that
 * onDestroy can stop it.
 */
package com.seltetix.commonjisu.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.base.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 广告页面
 */
abstract class BaseAdActivity : BaseActivity() {
  private val TAG = "jc ad"
  /**
   * Only the most recent countdown is kept here, and it is what onDestroy disposes.
   */
  var disposable: Disposable? = null
  private lateinit var skipView: TextView
  private var adContainer: FrameLayout? = null
  val spHelper by lazy { PrefsHelper.getInstance(this) }
  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    skipView = getSkipView()
    adContainer = getAdContainer()
  }

  /**
   * 加载广告
   */
  abstract fun loadCSJAD()

  abstract fun loadGDTAD()

  abstract fun navigation()


  abstract fun getSkipView(): TextView
  abstract fun getAdContainer(): FrameLayout

  /**
   * 显示跳过倒计时，结束后跳转
   */
  open fun loadJSAD() {
    // intervalRange(1, 4, 0, 1 s) emits 1 to 4 at 0 to 3 seconds, so the label reads 4, 3, 2, 1
    // and navigation runs on the tick at 3 seconds.
    val countdown = 4L
    skipView.visibility = View.VISIBLE
    disposable = Observable.intervalRange(1L, countdown, 0L, 1L, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Consumer<Long> {
        override fun accept(aLong: Long) {
          skipView.text = "${getString(R.string.skip)} ${countdown - aLong + 1}"
          if (aLong == countdown) {
            navigation()
          }
        }
      }, object : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
          // On error the subscription ends without navigating.
          disposable?.dispose()
        }
      })
  }

  /**
   * 没有广告～
   */
  protected fun showNoAd() {
    // Emits 1 and 2 at 0 and 1 second and hides the skip view, so navigation runs after about one
    // second.
    val countdown = 2L
    skipView.visibility = View.GONE
    disposable = Observable.intervalRange(1L, countdown, 0L, 1L, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Consumer<Long> {
        override fun accept(aLong: Long) {
          skipView.text = "${getString(R.string.skip)} ${countdown - aLong + 1}"
          if (aLong == countdown) {
            navigation()
          }
        }
      }, object : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
          disposable?.dispose()
        }
      })
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing here stops a pending tick from calling navigation on an activity that is already
    // destroyed.
    if (disposable != null && !disposable!!.isDisposed) {
      disposable?.dispose()
    }
  }

  override fun getContentLayoutId(): Int {
    return 0
  }
}
