/*
 * Runs the launch screen on top of SplashAdActivity. initData either shows a privacy consent
 * dialog or goes straight to afterAgreePrivacy, which makes sure an API token exists, requests
 * config and picks an ad path from the cached ConfigAdData's ad_type. On the self-rendered path
 * (loadJSAD), the cached image is shown and a tap on it goes through adClickNavigation by ad type,
 * while the skip view calls navigation(). navigation() opens the guide, a deep-link route, a
 * notification target or MainActivity, and then finishes. Agreeing in the dialog starts push,
 * analytics, MQTT and ad SDK setup.
 */
package com.seltetix.score.main.biz.system.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ad.AdInitializer
import app.ad.splash.SplashAdActivity
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.view.AgreementClickSpan
import com.seltetix.score.core.UmengUtils
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.WebViewActivity
import com.seltetix.score.main.biz.system.model.ConfigAdData
import com.seltetix.score.main.biz.system.model.ConfigAdJisuData
import com.seltetix.score.main.biz.system.vm.SystemViewModel
import com.seltetix.score.main.utils.Utils_ToPage
import com.seltetix.score.module.main.R
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.dp2px
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.datetime.DeviceUtils
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.common.glide.GlideUtils
import com.pellario.lib.toolkit.utils.SpannableUtils
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.dialog.PromptDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 启动屏 */
@Route(path = "/splash/splash")
class SplashActivity : SplashAdActivity() {

  /**
   * Resolved lazily through Koin on first access.
   */
  private val viewModel: SystemViewModel by viewModel()

  override fun isFull(): Boolean {
    return true
  }

  override fun getContentLayoutId(): Int {
    return R.layout.ac_splash
  }

  override fun getAdContainer(): FrameLayout {
    return this.findViewById(R.id.fl_splash_ad)
  }

  override fun getSkipView(): TextView {
    return this.findViewById(R.id.tv_skip)
  }

  /** 获取广告数据 */
  private val lastAdData by lazy {
    // Read from the disk cache once, on first access; a missing entry or any object that is not a
    // ConfigAdData gives null, which afterAgreePrivacy treats as no ad.
    val acache = CacheManager.getInstance(this)
    when (val obj = acache["ACACHE_AD_DATA"]) {
      is ConfigAdData -> obj
      else -> null
    }
  }

  override fun initData(savedInstanceState: Bundle?) {
    // While consent is still pending the dialog is shown, and its positive button calls
    // afterAgreePrivacy later; otherwise the flow continues at once.
    if (spHelper.isPrivacyPending()) {
      showPrivacyDialog()
    } else {
      afterAgreePrivacy()
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    mToolbar?.visibility = View.GONE
    StatusBarUtils.setLightStatusBar(this, true)
    // Gives the skip button a solid fill with 13dp rounded corners.
    this.findViewById<TextView>(R.id.tv_skip).background =
        GradientDrawable().buildSolid(
                ContextCompat.getColor(this, R.color.guide_skip_bg),
            )
            .buildCornerDp(13f)
    viewModel.systemTimeData.observe(this, Observer { })
  }

  override fun navigation() {
    // Until the guide flag is set, only the guide activity is opened, and any deep link or
    // notification extras are ignored.
    if (!spHelper.isGuideShown()) {
      // 显示欢迎页面
      startActivity(Intent(this, FisrstGuideActivity::class.java))
    } else {
      // 显示主页面
      val data = intent.data
      // A URI with the "jisu" scheme is handed whole to RouteFactory; any other URI falls through
      // to the intent extras.
      if (data?.scheme == "jisu") {
        val toast =
            "h:" + data.host + " s:" + data.scheme + " q:" + data.getQueryParameterNames().toString()
        RouteFactory.buildPostcard(data).navigation()
      } else {
        // The "from" extra defaults to 0, so only an explicit -1 skips starting anything and the
        // splash simply finishes.
        if (intent.getIntExtra("from", 0) != -1) {
          // Notification launches carry their payload under SPLASH_EXTRAS; a missing payload is
          // passed on as an empty string.
          if (intent.getBooleanExtra(FROM_NOTICAFTION, false)) {
            Utils_ToPage.toPageByNotification(this, intent.getStringExtra(SPLASH_EXTRAS) ?: "")
          } else {
            startActivity(Intent(this, MainActivity::class.java))
          }
        }
      }
    }
    // Runs in every branch, so the splash is removed once navigation has been started.
    finish()
  }

  override fun loadJSAD() {
    super.loadJSAD()
    // The container is cleared first, so calling this again does not stack a second image.
    getAdContainer().removeAllViews()
    val flutterAd = ImageView(this)
    flutterAd.layoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
    getAdContainer().addView(flutterAd)
    // The URL is null when there is no cached ad data or no open_screen_ad.
    val url = lastAdData?.open_screen_ad?.img_url
    GlideUtils.with(flutterAd).load(url).into(flutterAd)
    flutterAd.scaleType = ImageView.ScaleType.FIT_XY
    flutterAd.setOnClickListener {
      // 点击广告的回调处理
      disposable?.dispose()
      adClickNavigation(lastAdData?.open_screen_ad)
    }
    getSkipView().setOnClickListener { navigation() }
  }

  /**
   * A null ad does nothing, and so do type 0 and any type outside 1 to 7, which leave the splash
   * open. Types 1 to 7 start MainActivity before their target, so MainActivity sits below the
   * target activity, and then finish the splash.
   */
  private fun adClickNavigation(data: ConfigAdJisuData?) {
    data?.apply {
      when (type) {
        0 -> {}
        1 -> {
          // 跳转网页链接
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          val redirect_url = params?.redirect_url ?: ""
          // browser 1 opens an external ACTION_VIEW and 0 opens the in-app WebView; any other
          // value, or missing params, opens only MainActivity. Missing params give an empty
          // redirect_url.
          when (params?.browser) {
            1 -> {
              val uri = Uri.parse(redirect_url)
              val intent = Intent(Intent.ACTION_VIEW, uri)
              startActivity(intent)
            }
            0 -> {
              WebViewActivity.getInstance(redirect_url).navigation()
            }
          }
          finish()
        }
        2 -> {
          // 跳转主页面并携带 game_id
          val intent = Intent(this@SplashActivity, MainActivity::class.java)
          // game_id may be null when params are missing.
          intent.putExtra("game_id", params?.game_id)
          startActivity(intent)
          finish()
        }
        3 -> {
          // 跳转指定赛事
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          // Missing params send a null match_id and a gameId of 0.
          RouteFactory.buildPostcard("/match/detail")
              .withString("match_id", params?.id)
              .withInt("gameId", params?.game_id ?: 0)
              .navigation(this@SplashActivity)
          finish()
        }
        4 -> {
          // 跳转用户
          val intent = Intent(this@SplashActivity, MainActivity::class.java)
          intent.putExtra("tab", "/user/main")
          startActivity(intent)
          finish()
        }
        5 -> {
          // 跳转 会员中心
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          RouteFactory.buildPostcard("/user/member/center").navigation(this@SplashActivity)
          finish()
        }
        6 -> {
          // 跳转指定球队首页
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          // The team is passed as a TeamResponse that carries only its id, with an empty logo and
          // name.
          ARouter.getInstance()
              .build("/team/detail")
              .withInt("args_extra_type", params?.game_id ?: 0)
              .withParcelable(
                  "args_extra_value", TeamResponse(id = params?.id, logo = "", name = ""))
              .navigation(this@SplashActivity)
          finish()
        }
        7 -> {
          // 跳转指定球员详情
          startActivity(Intent(this@SplashActivity, MainActivity::class.java))
          RouteFactory.buildPostcard("/player/detail")
              .withString("args_extra_value", params?.id)
              .withInt("args_extra_type", params?.game_id ?: 0)
              .navigation(this@SplashActivity)
          finish()
        }
      }
    }
  }

  private fun getConfig() {
    // On success the system time is fetched as well; failure is ignored.
    viewModel.getConfig({ viewModel.getSystemTime() }, { }, true)
  }

  private fun afterAgreePrivacy() {
    // 没有 token 时使用设备 ID 作为 token
    if (AppConfig.ApiConfig.token.isNullOrEmpty()) {
      AppConfig.ApiConfig.token = DeviceUtils.buildDeviceHash(this, "666")
    }
    getConfig()
    when {
      // No cached ad, or consent still pending, means no ad. Otherwise ad_type picks the loader,
      // so 3 runs loadJSAD; a null or unknown ad_type calls nothing.
      lastAdData == null || spHelper.isPrivacyPending() -> {
        showNoAd()
      }
      else -> {
        when (lastAdData?.ad_type) {
          0 -> showNoAd()
          1 -> loadGDTAD()
          2 -> loadCSJAD()
          3 -> loadJSAD()
        }
      }
    }
  }

  private fun showPrivacyDialog() {
    // 初始化PromptDialog构建者类-set属性
    val promptDialogBuilder = PromptDialog.PromptDialogBuilder(this)
    // The dialog cannot be cancelled and buttons do not close it by themselves, so the positive
    // handler dismisses it through mDialog.
    promptDialogBuilder.setCancelable(false)
    promptDialogBuilder.setDismissOnClick(false)
    val userAgreement = getString(R.string.user_agreement_new)
    val privacyPolicy = getString(R.string.privacy_policy_new)
    // Both link titles are inserted into the consent text, and every span the creator builds is an
    // AgreementClickSpan tied to this activity.
    val agreement = getString(R.string.privacy_content_new, userAgreement, privacyPolicy)
    val agreementSpannable =
        SpannableUtils.buildSpannable(
            agreement,
            object : SpannableUtils.SpanCreator {
              override fun createSpan(sequence: CharSequence): AgreementClickSpan {
                return AgreementClickSpan(this@SplashActivity, sequence)
              }
            })
    val contentView =
        layoutInflater.inflate(
            R.layout.dialog_show_privacy,
            null,
        )
    val content = contentView.findViewById<TextView>(R.id.tv_privacy_info)
    // 设置 LinkMovementMethod 使协议链接可点击
    content.text = agreementSpannable
    content.movementMethod = LinkMovementMethod.getInstance()
    // A highlight colour of 0 is transparent, so tapping a link does not flash a background.
    content.highlightColor = 0
    // 12dp is converted to pixels for the view's spacing.
    promptDialogBuilder.setView(contentView, dp2px(this, 12f).toInt())
    promptDialogBuilder.setTitle(R.string.privacy_title_new)
    // SDK and MQTT setup happens only after the user agrees, and the pending flag is cleared
    // inside this handler.
    promptDialogBuilder.setPositiveButton(R.string.privacy_has_read) { dialog, which ->
      afterAgreePrivacy()
      spHelper.setPrivacyPending(false)
      JPushInterface.setDebugMode(AppConstants.DebugConfig.enabled)
      JPushInterface.init(this@SplashActivity)
      UmengUtils.preInitUmeng(this@SplashActivity)
      UmengUtils.initUmeng(this@SplashActivity)
      MqttApplication.instance.initConnect()
      // 初始化广告SDK
      AdInitializer().init(this)
      mDialog?.dismiss()
    }
    // A reject button exists only for the Chinese locale, and it closes the splash; in other
    // locales agreeing is the only choice.
    if (LanguageManager.lazyInstance.isChinese(this)) {
      promptDialogBuilder.setNegativeButton("不同意") { _, _ -> finish() }
    }
    // 设置属性完成, 展示对话框
    mDialog = promptDialogBuilder.show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The language is applied before super.onCreate, so the layout inflated during creation uses
    // the chosen locale.
    LanguageManager.lazyInstance.applyLanguage(this)
    super.onCreate(savedInstanceState)
  }

  companion object {
    /**
     * Intent extra keys that navigation() reads on notification launches.
     */
    const val FROM_NOTICAFTION = "FROM_NOTICAFTION"
    const val SPLASH_EXTRAS = "SPLASH_EXTRAS"
  }
}
