/*
 * Shows every Language value as a list and marks the one matching the stored language preference.
 * A tap stores the tapped id; a logged-in user is first logged out through the view model, and the
 * language is applied only once that request succeeds, while a guest gets it applied at once.
 * Applying redraws the checkmarks, asks LanguageManager to set the language and, only if that
 * returns true, posts a change event on RxBus and then a restart event.
 */
package com.seltetix.score.user.func.settings

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.language.Language
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.score.startup.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.toastRes
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_select_language.*
import kotlinx.android.synthetic.main.item_select_language.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/settings/select_language")
class SelectLanguageActivity : MultipleLanActivity() {

    /**
     * Starts as the stored preference id and is overwritten by each tap, before any logout result
     * arrives.
     */
    private var mSelectedLanId = 0

    private var mAdapter = LanguageAdapter()

    private val mViewModel : UserViewModel by viewModel()

    override fun getContentLayoutId() = R.layout.activity_select_language

    override fun initData(savedInstanceState: Bundle?) {
        mSelectedLanId = LanguageManager.lazyInstance.getPrefsLanguage(this)
        mAdapter.setNewData(Language.values().map {
            LanguageItem(it, it.id == mSelectedLanId)
        })
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is LanguageItem) {
                mSelectedLanId = item.lan.id
                if (UserManager.getLazyInstance().isLogin()) {
                    showLoading()
                    mViewModel.requestLogout()
                } else {
                    onSelectedLan()
                }
            }
        }
        // On success the language is applied before the local user is logged out. The loading
        // indicator shown for the request is dismissed on completion, whether the request
        // succeeded or failed.
        mutObserve(mViewModel.logoutStatus, this, success = {
            onSelectedLan()
            UserManager.getLazyInstance().logout()
        }, fail = {
            toastRes(this@SelectLanguageActivity, R.string.settings_change_language_failed)
        }, complete = {
            dismissLoading()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        rlv_language_list.setHasFixedSize(true)
        rlv_language_list.adapter = mAdapter
    }

    private fun onSelectedLan() {
        // Recomputes every item's flag, so only items whose id matches the chosen one stay
        // checked.
        mAdapter.data.forEach { it.isSelected = it.lan.id == mSelectedLanId }
        mAdapter.notifyDataSetChanged()
        if (LanguageManager.lazyInstance.checkAndSetLanguage(this, mSelectedLanId)) {
            LanguageManager.lazyInstance.applyLanguage(this)
            RxBus.getDefault().post("event_action_changed_language", mSelectedLanId)
            // Ask the app to restart shortly after the language change was broadcast
            rlv_language_list.postDelayed({
                RxBus.getDefault().post("event_action_app_restart", true)
            }, 500L)
        }
    }

    inner class LanguageAdapter : BaseRecyclerViewAdapter<LanguageItem>(R.layout.item_select_language) {

        override fun convert(helper: BaseViewHolder, item: LanguageItem?) {
            // Rows with a null item are left unbound.
            item?.let {
                helper.itemView.layout_item_select_language.setLabelText(getString(it.lan.nameResId))
                helper.setChecked(R.id.rbtn_list_item, it.isSelected)
            }
        }
    }

    /**
     * isSelected is mutable so onSelectedLan can change the flags in place before redrawing the
     * list.
     */
    inner class LanguageItem(val lan : Language, var isSelected : Boolean)
}
