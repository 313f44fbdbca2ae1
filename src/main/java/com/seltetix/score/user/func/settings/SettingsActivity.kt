package com.seltetix.score.user.func.settings

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.R
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.mutObserve
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The settings the mine page opens: a row for each settings screen, and logout. */
@Route(path = "/settings/main")
class SettingsActivity : MultipleLanActivity() {

    private val mViewModel: UserViewModel by viewModel()

    override fun getContentLayoutId() = R.layout.ac_settings_main

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.settings_title)
        open(R.id.layout_settings_language, "/settings/select_language")
        open(R.id.layout_settings_night, "/settings/night")
        open(R.id.layout_settings_event_popup, "/settings/event_popupwindow")
        // push settings are per game: those of the first game the user shows
        findViewById<ListItemLayout>(R.id.layout_settings_push).setOnClickListener {
            ARouter.getInstance().build("/settings/push/detail")
                .withInt("game_id", Game.loadSelectedGameItems(this).first().game.id)
                .navigation(this)
        }
        val logout = findViewById<View>(R.id.btn_settings_logout)
        logout.visibility = if (UserManager.getInstance().isLogin()) View.VISIBLE else View.GONE
        logout.setOnClickListener {
            showLoading()
            mViewModel.requestLogout()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.logoutStatus.mutObserve(this, {
            UserManager.getInstance().logout()
            finish()
        }, { showToast(it) }, { dismissLoading() })
    }

    private fun open(row: Int, path: String) {
        findViewById<ListItemLayout>(row).setOnClickListener { ARouter.getInstance().build(path).navigation(this) }
    }

    private fun showToast(msg: String?) {
        msg?.let { android.widget.Toast.makeText(this, it, android.widget.Toast.LENGTH_SHORT).show() }
    }
}
