/*
 * Hosts the app's main screen: a bottom tab bar that switches between four fragment routes, a
 * toolbar with one tab per game and a few action icons, a first-run guide overlay, and an in-app
 * update dialog that downloads an APK and hands it to the system installer. Picking a game tab
 * writes its id into GameManager's game id live data. The follow-type live data and the fragment
 * being shown decide which toolbar icons are visible. RxBus events for night mode, app restart and
 * game changes either recreate the activity or rebuild the game tabs and notify the tab fragments.
 * onCreate reads the "tab" and "game_id" extras before super.onCreate runs, so the starting tab
 * and default game index are set before the base class does its setup.
 */
package com.seltetix.score.main.biz

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.seltetix.commonjisu.activity.GameChangeListener
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.event.EventMqttDelegate
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.system.model.UpdateInfoData
import com.seltetix.score.main.biz.system.vm.SystemViewModel
import com.seltetix.score.main.utils.DownloadUtils
import com.pellario.lib.common.base.activity.FragmentActivity
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.dpToPx
import com.pellario.lib.rx.ext.onTabChanged as onTabClick
import com.pellario.lib.rx.ext.click as onThrottledClick
import com.pellario.lib.common.provider.EsportFileProvider
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.debug.DebugManager
import com.pellario.lib.toolkit.base.fragment.BaseFragment

import io.reactivex.Observable

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileDescriptor
import java.io.PrintWriter

class MainActivity : FragmentActivity() {
    val TAG = " MainActivity "

    init {
        // The match route is the default tab; onCreate replaces it only when a non-empty "tab"
        // extra is present.
        this.mShowingFragmentTag = "/match/main"
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance in the process. After
         * the first initData sets it, later instances (for example after recreate) neither observe
         * updateInfoData nor request update info again.
         */
        private var hasGetUpdateInfo: Boolean = false
    }

    /**
     * Index into Game.loadGameItems, set in onCreate from the "game_id" extra. It stays 0 when the
     * extra is missing, zero or matches no game, and is selected 500 ms after initData.
     */
    private var defaultSelectedGameIndex = 0
    private lateinit var downloadUtils: DownloadUtils
    private val spHelper: PrefsHelper by lazy { PrefsHelper.getInstance(this) }
    private val viewModel: SystemViewModel by viewModel()
    private val mFirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    private val eventMqttDelegate by lazy { EventMqttDelegate(this) }

    /**
     * Last value received from followTypeLiveData, reapplied to the toolbar icons whenever the
     * follow tab is shown. The default 2 makes only the history icon visible.
     */
    private var currentFollowType = 2
    /**
     * Order here is the order of the bottom tabs. Each tag is a route string that is also the
     * fragment tag, compared against mShowingFragmentTag and used with findFragmentByTag.
     */
    private val bottomNavigationTabs = listOf(
        MainBottomTabItem(
            R.drawable.selector_main_btm_tab_match,
            R.string.btm_nav_match,
            "/match/main"
        ),
        MainBottomTabItem(
            R.drawable.selector_main_btm_tab_tournament,
            R.string.match_sub_tab_focus,
            "/user/my_follow"
        ),
        MainBottomTabItem(
            R.drawable.selector_main_btm_tab_data,
            R.string.match_detail_tab_live,
            "/data/main"
        ),
        MainBottomTabItem(
            R.drawable.selector_main_btm_tab_mine,
            R.string.btm_nav_mine,
            "/user/main"
        )
    )
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast. Zero until the
     * first such press.
     */
    private var mLastBackTime = 0L
    /**
     * Shows at most one of the three toolbar icons: 0 shows none, 1 the filter, 2 the history and
     * 3 the search icon. Hidden icons are INVISIBLE, so they keep their layout space, and any
     * other value leaves all three unchanged.
     */
    private fun checkToolbarFilterActionVisible(showType: Int) {
        when (showType) {
            0 -> {
                findViewById<ImageView>(R.id.toolbar_main_match_filter).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_search).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_history).visibility =
                    View.INVISIBLE
            }
            1 -> {
                findViewById<ImageView>(R.id.toolbar_main_match_filter).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_search).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_history).visibility =
                    View.INVISIBLE
            }
            2 -> {
                findViewById<ImageView>(R.id.toolbar_main_match_filter).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_search).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_history).visibility =
                    View.VISIBLE
            }
            3 -> {
                findViewById<ImageView>(R.id.toolbar_main_match_filter).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_search).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.toolbar_main_match_history).visibility =
                    View.INVISIBLE
            }
        }
    }

    /**
     * Resolves the current game id to its Game and returns its point string, used as the Firebase
     * event name prefix, e.g. "<point>_filter".
     */
    private fun getGamePoint(): String {
        return Game.fromId(GameManager.gameIdLiveData().value).point
    }

    private inner class MainBottomTabItem(
        @DrawableRes val iconResId: Int,
        @StringRes val labelResId: Int,
        val tag: String
    )

    /**
     * Only the "/user/main" route hides the action bar; every other tag, including null, shows it.
     */
    private fun isShownToolbar(tag: String): Boolean {
        return !TextUtils.equals(tag, "/user/main")
    }

    /**
     * Applies the stored language through LanguageManager to this activity.
     */
    override fun beforeSetContentView() {
        LanguageManager.lazyInstance.applyLanguage(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ac_main
    }

    override fun getContentContainerId(): Int {
        return R.id.fl_main_container
    }

    override fun initData(savedInstanceState: Bundle?) {
        // pb_update and tv_update_percent are only assigned in the update button's click handler,
        // right before download starts, so these callbacks must not fire before a download is
        // begun.
        downloadUtils = DownloadUtils(
            AppConfig.baseUrl,
            object : DownloadUtils.DownloadListener {
                override fun onProgress(progress: Int) {
                    pb_update.progress = progress
                    tv_update_percent.text = "${getString(R.string.update_downloading)}$progress%"
                }

                override fun onFinish() {
                    // The dialog is closed first, then installAPK opens the installer for the same
                    // apkPath/jisu.apk file the download wrote.
                    upDateDialog.dismiss()
                    installAPK()
                }

                override fun onFail() {
                    //下载失败 提示并恢复更新按钮 可再次点击
                    showToast(R.string.update_failed)
                    upDateDialog.findViewById<Group>(R.id.group_update_download).visibility = View.GONE
                    upDateDialog.findViewById<Group>(R.id.group_update_info).visibility = View.VISIBLE
                    // Reassigning the same layoutParams object makes the view pick up the changed
                    // constraint. This re-anchors the bottom guideline under the update button now
                    // that the progress group is hidden again.
                    val bottom = upDateDialog.findViewById<View>(R.id.guideline_bottom)
                    (bottom.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.tv_update
                    bottom.layoutParams = bottom.layoutParams
                }
            }
        )
        // Only the first instance in the process observes the update info. A recreated activity
        // therefore does not show the dialog again.
        if (!hasGetUpdateInfo) {
            viewModel.updateInfoData.observe(this, Observer {
                // The dialog appears only when is_update equals 1; a null value or any other flag
                // is ignored.
                if (it != null && it.is_update == 1) {
                    showUpdateDialog(it)
                }
            })
        }
        // A true value recreates the activity so the new night-mode setting is applied. The
        // observable is kept so onDestroy can unregister it under the same key.
        observableChangeNight = RxBus.getDefault()
            .register(GameManager.nightModeEvent())
        observableChangeNight?.subscribe(
            {
                if (it) {
                    recreate()
                }
            }, { it.printStackTrace() }
        )
        observableGameChange =
            RxBus.getDefault().register(GameManager.gameChangeEvent())
        // On a game change the game tabs are rebuilt from Game.loadGameItems. Each bottom tab's
        // fragment is then looked up by its route tag and notified if it implements
        // GameChangeListener. Fragments that are missing or don't implement it are skipped by the
        // safe cast.
        observableGameChange?.subscribe(
            {
                setupGameTab()
                bottomNavigationTabs.forEach label@{
                    val currentFragment =
                        findFragmentByTag(supportFragmentManager, it.tag) as? GameChangeListener
                    currentFragment?.onGameChange()
                }
            }, { it.printStackTrace() }
        )
        // Toolbar icons follow every change of the follow type, whichever tab is showing. The
        // value is also stored for when the follow tab is shown later.
        GameManager.followTypeLiveData().observe(this, Observer {
            checkToolbarFilterActionVisible(it)
            currentFollowType = it
        })

        findViewById<TabLayout>(R.id.tab_main_bottom_navi).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting the match, follow or data tab broadcasts its route on
                // "event_main_tab_reselect" for the matching fragment to react to. Reselecting
                // "/user/main" posts nothing.
                if (tab != null && tab.tag is MainBottomTabItem) {
                    val array = arrayOf(
                        "/match/main",
                        "/user/my_follow",
                        "/data/main"
                    )
                    if (array.contains((tab.tag as MainBottomTabItem).tag)) {
                        RxBus.getDefault()
                            .post(
                                "event_main_tab_reselect",
                                (tab.tag as MainBottomTabItem).tag
                            )
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switches to the tapped route's fragment. The event delegate is told it is visible
            // only while the match tab is selected, and hidden for the other three.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null && tab.tag is MainBottomTabItem) {
                    showFragmentAndHideOther((tab.tag as MainBottomTabItem).tag)
                    eventMqttDelegate.onVisibilityChanged((tab.tag as MainBottomTabItem).tag == "/match/main")
                }
            }
        })

        findViewById<TabLayout>(R.id.toolbar_main_game_tab).onTabClick({ tab ->
            tab?.let {
                // A tab without a Game tag falls back to DOTA2. The id is written to live data,
                // logged as "select_<point>" and passed to the event delegate.
                val game = it.tag as? Game ?: Game.DOTA2
                GameManager.gameIdLiveData().value = game.id
                mFirebaseAnalytics.logEvent("select_" + game.point, null)
                eventMqttDelegate.onIndexChanged(game.id)
            }
        })

        findViewById<ImageView>(R.id.toolbar_main_match_filter).setOnClickListener {
            // Setting the live data value dispatches to active observers on every click, even when
            // 100 is already the current value.
            GameManager.filterLiveData().value = 100
            mFirebaseAnalytics.logEvent(getGamePoint() + "_filter", null)
        }

        findViewById<ImageView>(R.id.toolbar_main_match_search).setOnClickListener {
            // getTabAt returns null when no tab is selected (position -1), so the search page then
            // gets DOTA2's id.
            val gameId =
                (findViewById<TabLayout>(R.id.toolbar_main_game_tab).getTabAt(
                    findViewById<TabLayout>(
                        R.id.toolbar_main_game_tab
                    ).selectedTabPosition
                )?.tag as?Game)?.id
                ?: Game.DOTA2.id
            RouteFactory.buildPostcard("/search/search")
                .withInt(
                    "args_extra_type",
                    gameId
                ).navigation()
        }

        // Writes 101 to the same filter live data used by the filter icon.
        findViewById<ImageView>(R.id.toolbar_main_match_history).setOnClickListener { GameManager.filterLiveData().value = 101 }
        showMainLeftMenu(1)
        // Delayed by 500 ms, after the tabs exist, to select the default game. The id is also
        // written to live data directly, so the selection takes effect even if the select call
        // doesn't reach onTabClick.
        findViewById<TabLayout>(R.id.toolbar_main_game_tab).postDelayed({
            findViewById<TabLayout>(
                R.id.toolbar_main_game_tab
            ).getTabAt(defaultSelectedGameIndex)?.let {
                it.select()
                GameManager.gameIdLiveData().value = (it.tag as? Game ?: Game.DOTA2).id
            }
        }, 500)

        // The flag is set as soon as the request is sent, whatever its result, so a failed request
        // is not retried for the life of the process.
        if (!hasGetUpdateInfo) {
            viewModel.getUpdateInfo()
            hasGetUpdateInfo = true
        }
    }

    /**
     * With 1 the left icon shows the settings image, and its click opens the settings route with
     * the selected game id (DOTA2 if none) and from=1. With 0 it becomes INVISIBLE; other values
     * change nothing. Each call with 1 replaces the previous click listener.
     */
    private fun showMainLeftMenu(showType: Int) {//0左侧无图标 1左侧只有竖三个点
        when (showType) {
            1 -> {
                findViewById<AppCompatImageView>(R.id.toolbar_main_left).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.toolbar_main_left).setImageResource(R.drawable.ic_main_game_setting)
                findViewById<AppCompatImageView>(R.id.toolbar_main_left).setOnClickListener {
                    RouteFactory.buildPostcard("/settings/event_popupwindow/setting")
                        .apply {
                            val gameId = (findViewById<TabLayout>(R.id.toolbar_main_game_tab)
                                .getTabAt(
                                    findViewById<TabLayout>(
                                        R.id.toolbar_main_game_tab
                                    ).selectedTabPosition
                                )
                                ?.tag as? Game)?.id ?: Game.DOTA2.id
                            withInt("game_id", gameId)
                            withInt("from", 1)
                        }
                        .navigation()
                }
            }
            0 -> {
                findViewById<AppCompatImageView>(R.id.toolbar_main_left).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The three event observables are kept so onDestroy can unregister each one under the key it
     * was registered with.
     */
    private var observableChangeNight: Observable<Boolean>? = null
    private var observableAppRestartChange: Observable<Boolean>? = null
    private var observableGameChange: Observable<Boolean>? = null
    /**
     * Builds one custom tab per bottomNavigationTabs entry, tagged with the entry itself so the
     * tab listeners can read its route. The route equal to mShowingFragmentTag is shown and
     * selected. Every other route is passed to showFragment with show false and remove true.
     */
    private fun setupBottomNavigation() {
        bottomNavigationTabs.forEach {

            val tabCustomView =
                layoutInflater.inflate(
                    R.layout.tab_main_btm_nav,
                    findViewById<TabLayout>(R.id.tab_main_bottom_navi),
                    false
                )
            val textView =
                tabCustomView.findViewById<TextView>(R.id.tv_tab_main_btm_nav_title)
            textView.text = resources.getString(it.labelResId)
            tabCustomView.findViewById<ImageView>(R.id.iv_tab_main_btm_nav_icon)
                .setImageResource(it.iconResId)
            findViewById<TabLayout>(R.id.tab_main_bottom_navi).newTab().apply {
                customView = tabCustomView
                tag = it
                findViewById<TabLayout>(R.id.tab_main_bottom_navi).addTab(this)
                //上次显示过那个fragment，第一次显示默认比赛tab
                if (TextUtils.equals(it.tag, mShowingFragmentTag)) {
                    // The non-null assertion holds because mShowingFragmentTag has just compared
                    // equal to the non-null tab tag.
                    showFragment(mShowingFragmentTag!!, true)
                    select()
                } else {
                    showFragment(it.tag, false, true)
                }
            }
        }
        // After building the tabs, the event delegate is told it is visible and gets the first
        // selected game's id. This matches the initial match-tab state.
        eventMqttDelegate.onVisibilityChanged(true)
        eventMqttDelegate.onIndexChanged(Game.loadSelectedGameItems(this)[0].game.id)
    }


    /**
     * Clears and refills the game tabs, one per Game.loadGameItems entry. The Game stored as each
     * tab's tag is what the tab click, search and settings handlers read. Called from initView and
     * again on every game change event.
     */
    private fun setupGameTab() {
        findViewById<TabLayout>(R.id.toolbar_main_game_tab).removeAllTabs()
        (Game.loadGameItems(this)).forEach {
            findViewById<TabLayout>(R.id.toolbar_main_game_tab).newTab().apply {
                var tabCustomView =
                    layoutInflater.inflate(
                        R.layout.layout_main_toolbar_game_tab,
                        findViewById<TabLayout>(R.id.toolbar_main_game_tab),
                        false
                    )
                tabCustomView.findViewById<TextView>(R.id.tv_tab_match_game_title).text =
                    it.game.title
                tag = it.game
                customView = tabCustomView
                findViewById<TabLayout>(R.id.toolbar_main_game_tab).addTab(this)
            }
        }
    }

    /**
     * Each observable is unregistered under the same key it was registered with, and the event
     * delegate is destroyed alongside the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        observableAppRestartChange?.let {
            RxBus.getDefault().unregister("event_action_app_restart", it)
        }
        eventMqttDelegate.onDestroy()
        observableChangeNight?.let { RxBus.getDefault().unregister(GameManager.nightModeEvent(), it) }
        observableGameChange?.let { RxBus.getDefault().unregister(GameManager.gameChangeEvent(), it) }
    }


    /**
     * The bottom tabs are built before the game tabs. The guide overlay is shown only while the
     * preference says it hasn't been dismissed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        hideActionBar()
        setupBottomNavigation()
        setupGameTab()

        findViewById<Group>(R.id.group_guide_main).visibility =
            if (spHelper.shouldShowGuide()) View.VISIBLE else View.GONE
        // the guide overlay swallows touches while it is shown
        findViewById<ImageView>(R.id.iv_main_guide).setOnTouchListener { _, _ -> true }
        // Dismissing the guide hides it and stores the flag, so later launches skip it.
        findViewById<TextView>(R.id.tv_iv_main_guide_know).onThrottledClick {
            findViewById<Group>(R.id.group_guide_main).visibility = View.GONE
            spHelper.setShowGuide(false)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a non-empty "tab" extra overrides the default route; a missing or empty one keeps
        // "/match/main".
        if ((intent.getStringExtra("tab") ?: "").run { this.length > 0 }) {
            mShowingFragmentTag = intent.getStringExtra("tab")

        }
        // A game_id of 0 is treated as absent. Otherwise the index of the game with that id in
        // loadGameItems becomes the default game tab.
        if (intent.getIntExtra("game_id", 0) != 0) {
            val gameid = intent.getIntExtra("game_id", 0)
            Game.loadGameItems(this@MainActivity)
                .forEachIndexed { index, fragment ->
                    if (gameid != 0 && gameid == fragment.game.id) {
                        defaultSelectedGameIndex = index
                        return@forEachIndexed
                    }
                }
        }
        // Called only after the extras above have been read.
        super.onCreate(savedInstanceState)
        observableAppRestartChange =
            RxBus.getDefault().register("event_action_app_restart")
        // An app restart event recreates the activity unless it is already destroyed.
        observableAppRestartChange?.subscribe(
            {
                if (it && !isDestroyed) {
                    recreate()
                }
            }, { it.printStackTrace() }
        )

        // Runs only when a non-empty push token is stored. The id sent is JPush's current
        // registration id, not the stored token.
        if (spHelper.getPushToken()?.run { this.length > 0 } == true) {
            viewModel.pushRegisterId(JPushInterface.getRegistrationID(this))
        }
        // The event delegate's lifecycle is driven from here: onCreate, onPause, onResume and
        // onDestroy are forwarded in turn.
        eventMqttDelegate.onCreate()
    }

    override fun onPause() {
        super.onPause()
        eventMqttDelegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        eventMqttDelegate.onResume()
    }

    /**
     * The visible fragment gets the first chance to consume back. Otherwise two presses within
     * 2000 ms exit. Example: a press at uptime 10000 shows the toast; one at 11500 (gap 1500)
     * exits; one at 12500 instead (gap 2500) shows the toast again and resets the time.
     */
    override fun onBackPressed() {
        mShowingFragmentTag?.let {
            val currentfragment =
                findFragmentByTag(supportFragmentManager, it) as? BaseFragment
            if (currentfragment?.handleBackPressed() == true) {
                return
            }
        }
        if (Math.abs(
                SystemClock.uptimeMillis() - mLastBackTime
            ) > 2000
        ) {
            mLastBackTime = SystemClock.uptimeMillis()
            applicationContext.showToast(getString(R.string.back_finish))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so only the close icon or a
     * finished download dismisses it. The window is configured after show(), 260 dp wide and
     * centered.
     */
    private fun showUpdateDialog(updateInfo: UpdateInfoData) {
        val builder = AlertDialog.Builder(this)
        upDateDialog = builder.create()
        upDateDialog.setCanceledOnTouchOutside(false)
        upDateDialog.setCancelable(false)
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.dialog_update, null)
        upDateDialog.show()
        val window = upDateDialog.window
        window?.attributes?.width = dpToPx(this, 260f).toInt()
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.dialog)
        window?.setBackgroundDrawableResource(R.color.colorTransparent)
        upDateDialog.window?.setContentView(inflate)
        inflate.findViewById<TextView>(R.id.tv_update_version).text =
            "V${updateInfo.version}"
        inflate.findViewById<TextView>(R.id.tv_update_content).text = updateInfo.content
        inflate.findViewById<View>(R.id.view_update_white_bg).background =
            GradientDrawable().buildSolid(ContextCompat.getColor(this, R.color.colorWhite)).buildCornerDp(16f)
        inflate.findViewById<TextView>(R.id.tv_update).background =
            GradientDrawable().buildCornerDp(20f).buildSolid(ContextCompat.getColor(this, R.color.colorPrimary))
        // Swaps the info group for the progress group and re-anchors the bottom guideline under
        // the percent text. It then assigns the progress views the download listener writes to,
        // and starts downloading the update URL into apkPath/jisu.apk.
        inflate.findViewById<TextView>(R.id.tv_update).setOnClickListener {
            //点击更新 显示进度条 修改底部控件约束
            inflate.findViewById<Group>(R.id.group_update_info).visibility = View.GONE
            inflate.findViewById<Group>(R.id.group_update_download).visibility = View.VISIBLE
            val bottom = inflate.findViewById<View>(R.id.guideline_bottom)
            (bottom.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                R.id.tv_update_percent
            inflate.findViewById<View>(R.id.guideline_bottom).layoutParams = bottom.layoutParams
            //开启进度
            pb_update = inflate.findViewById(R.id.pb_update)
            pb_update.visibility = View.VISIBLE
            pb_update.progress = 0
            tv_update_percent = inflate.findViewById(R.id.tv_update_percent)
            tv_update_percent.visibility = View.VISIBLE
            tv_update_percent.text =
                "${getString(R.string.update_downloading)}0%"
            // Must match the file name installAPK opens.
            val file1 = File(apkPath, "jisu.apk")
            downloadUtils.download(updateInfo.url, file1)
        }
        //关闭dialog
        inflate.findViewById<ImageView>(R.id.iv_update_close).setOnClickListener {
            // A forced update (is_forcibly == 1) can't be skipped: closing the dialog finishes the
            // activity. Otherwise the dialog is only dismissed.
            if (updateInfo.is_forcibly == 1) {
                finish()
            } else {
                upDateDialog.dismiss()
            }
        }

    }

    /**
     * Assigned in showUpdateDialog; the download listener's onFinish and onFail use it, so they
     * depend on the dialog having been shown first.
     */
    lateinit var upDateDialog: AlertDialog

    lateinit var pb_update: ProgressBar
    lateinit var tv_update_percent: TextView
    /**
     * Uses the app-specific external "apk" directory when storage is mounted, and files/apk in
     * internal storage otherwise. The directory is created on each access if missing, so callers
     * can write into it directly.
     */
    val apkPath: String
        get() {
            var path = ""
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                getExternalFilesDir("apk")?.let {
                    path = it.absolutePath
                }
            } else {
                path = filesDir.path + File.separator + "apk"
            }
            val fileDirectory = File(path)
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs()
            }
            return path
        }

    /**
     * On API 24 and above the APK is shared through EsportFileProvider as a content URI with read
     * permission granted. Below 24 a file URI is used, and the flags are replaced with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    fun installAPK() {
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val apkUri = EsportFileProvider.getFileUri(
                this,
                File(
                    apkPath, "jisu.apk"
                )
            )
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(
                    File(apkPath, "jisu.apk")
                ), "application/vnd.android.package-archive"
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Adds DebugManager's output after the activity's default dump.
     */
    override fun dump(
        prefix: String,
        fd: FileDescriptor?,
        writer: PrintWriter,
        args: Array<out String>?
    ) {
        super.dump(prefix, fd, writer, args)
        DebugManager.getInstance(this).dump(fd, writer, args)
    }

    /**
     * 当显示Fragment时候，判断显示什么样的ActionBar
     */
    override fun showFragment(tag: String, show: Boolean, remove: Boolean) {
        // Toolbar changes apply only when a fragment is being shown. The match route gets the
        // settings icon and filter. The data route gets search. The follow route uses the last
        // follow type. Any other route, such as "/user/main", hides all three icons.
        super.showFragment(tag, show, remove)
        if (show) {
            val actionBar = supportActionBar
            if (isShownToolbar(tag)) {
                actionBar?.show()
            } else {
                actionBar?.hide()
            }
            when (tag) {
                "/match/main" -> {
                    showMainLeftMenu(1)
                    checkToolbarFilterActionVisible(1)
                }
                "/data/main" -> {
                    showMainLeftMenu(0)
                    checkToolbarFilterActionVisible(3)
                }
                "/user/my_follow" -> {
                    showMainLeftMenu(0)
                    checkToolbarFilterActionVisible(currentFollowType)
                }
                else -> {
                    checkToolbarFilterActionVisible(0)
                }
            }
        }
    }
}
