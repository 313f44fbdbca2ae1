/*
 * A nested container that keeps one child fragment per game and switches between them as the
 * current game changes. Each game id from GameManager becomes a decimal tag for
 * showFragmentAndHideOther. createNewFragmentForTag parses such a tag back into an Int and routes
 * to "/tournament/data_home" with it under "args_extra_type".
 */
package com.seltetix.score.tournament.func.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.GameChangeListener
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.score.tournament.R
import com.pellario.lib.common.base.fragment.NestedFragment

@Route(path = "/data/main")
class DataHomeContainFragment : NestedFragment(), GameChangeListener {

    /**
     * Left empty because game switches reach this fragment through the LiveData observer in
     * initView.
     */
    override fun onGameChange() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tournament_main
    }

    override fun getContentContainerId(): Int {
        return R.id.fl_tournament_container
    }

    override fun initView() {
        // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed.
        GameManager.gameIdLiveData().observe(viewLifecycleOwner, Observer<Int> {
            showFragmentAndHideOther(it.toString())
        })
    }

    override fun createNewFragmentForTag(tag: String): Fragment {
        var args = tag.safeParse()
        // Uses a hard cast, so a route that yields no Fragment throws here instead of returning
        // null.
        return ARouter.getInstance().build("/tournament/data_home")
            .withInt("args_extra_type", args)
            .navigation() as Fragment
    }


    /**
     * For example, "7" gives 7, while "abc" prints the stack trace and gives 0.
     */
    private fun String.safeParse(): Int {
        var ret = 0
        try {
            ret = Integer.parseInt(this)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return ret
    }
}
