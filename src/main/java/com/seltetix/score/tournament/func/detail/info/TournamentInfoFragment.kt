/*
 * Shows a tournament's info text, which ARouter injects into mTabInfo, and switches between the
 * content view and the empty note depending on whether that text exists.
 */
package com.seltetix.score.tournament.func.detail.info

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentInfoTab
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

/**
 * The info tab of a tournament's detail: the text of the tab the detail hands over
 * ("args_extra_value"); without text it shows the empty note.
 */
@Route(path = "/tournament/detail/info")
class TournamentInfoFragment : LazyLoadFragment() {

    @JvmField
    @Autowired(name = "args_extra_value")
    var mTabInfo: TournamentInfoTab? = null

    override fun getContentLayoutId(): Int = R.layout.fragment_tournament_info

    override fun initView() {
        // Injection has to run before mTabInfo is read; otherwise it stays null and the empty note
        // shows.
        ARouter.getInstance().inject(this)
        val content = mTabInfo?.content
        // TextUtils.isEmpty is also true for null, so a missing tab, null content and an empty
        // string all count as empty.
        val empty = TextUtils.isEmpty(content)
        requireView().findViewById<TextView>(R.id.tv_tournament_info_content).apply {
            text = content
            visibility = if (empty) View.GONE else View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_tournament_info_empty).visibility =
            if (empty) View.VISIBLE else View.GONE
    }
}
