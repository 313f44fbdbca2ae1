/*
 * Shows a team ranking screen that switches between a zone list and a year list and passes the
 * chosen id to a TeamListFragment. The game id arrives through ARouter injection, and initData
 * requests the zone tabs for it. The observer fills both lists, picks the starting mode and first
 * entry, then attaches the fragment. Clicking the left selector opens a bottom dialog over the
 * current mode's list, and the type button flips the mode; both send the new id and mode to the
 * fragment through refreshZoneData.
 */
package com.seltetix.score.team.func.main

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.model.SelectedItem
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.BottomSelectedDialog
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.clickWithTrigger
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import kotlinx.android.synthetic.main.ac_team_rank.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.JvmField

@Route(path = "/team/rank")
class TeamRankActivity : MultipleLanActivity() {
    override fun getContentLayoutId(): Int = R.layout.ac_team_rank

    /**
     * Filled only by the ARouter inject call in initView; until then it holds the DOTA2 id.
     */
    @JvmField
    @Autowired(name = "args_extra_value")
    var mGameId = Game.DOTA2.id

    /**
     * Only the first item added is flagged selected, and the type toggle reads that flag to pick
     * which id to reload.
     */
    private val zoneList: ArrayList<SelectedItem> = ArrayList()
    private val yearList: ArrayList<SelectedItem> = ArrayList()

    private val mViewModel: TeamViewModel by viewModel()

    // The list fragment receives the current zone id under the type key
    private val teamListFragment: TeamListFragment by lazy {
        // Built on first access, which happens in the tab observer after zoneId and yearId are
        // set, so the fragment starts with those values; later changes reach it only through
        // refreshZoneData.
        ARouter.getInstance().build("/team/list")
            .withInt("args_extra_type", zoneId)
            .withInt("args_extra_value", mGameId)
            .withInt("year_id", yearId)
            .navigation() as TeamListFragment
    }

    /**
     * 1 selects the zone list, 2 the year list.
     */
    private var type: Int = 1
    private var yearId: Int = 0
    private var zoneId: Int = 0

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        mViewModel.mTeamTabObserver.jsObserve(this, {
            it?.list?.forEachIndexed { index, it ->
                zoneList.add(SelectedItem(it.tabId, it.displayName, index == 0))
            }
            it?.years?.forEachIndexed { index, it ->
                yearList.add(SelectedItem(it.tabId, it.displayName, index == 0))
            }
            // The toggle appears only when there are at least two menus, and a menu equal to 2
            // starts the screen on years; for example, menus [1, 2] shows the toggle and sets type
            // to 2.
            it?.menus?.let {
                tv_rank_type.visibility = if (it.size >= 2) View.VISIBLE else View.GONE
                if (it.contains(2)) {
                    type = 2
                }
            }
            if (type == 2) {
                tv_rank_left_title.text = it?.years?.getOrNull(0)?.displayName
                yearId = it?.years?.getOrNull(0)?.tabId ?: 0
            } else {
                tv_rank_left_title.text = it?.list?.getOrNull(0)?.displayName
                zoneId = it?.list?.getOrNull(0)?.tabId ?: 0
            }
            // Reading teamListFragment here is what creates it, so this must come after the id
            // assignments above.
            teamListFragment.userVisibleHint = true
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_contain, teamListFragment)
                .commit()
        }, {
            this.toast(it)
        })
        mViewModel.requestGetTeamZoneTab(mGameId)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        ARouter.getInstance().inject(this)
        title = getString(R.string.team_rank_title)
        view_left.background = GradientDrawable()
            .buildStrokeDp(0.5f, ContextCompat.getColor(this, R.color.divideLineGray))
            .buildCornerDp(12f)
            .buildSolid(ContextCompat.getColor(this, R.color.contentBackgroundWhite))
        view_left.clickWithTrigger {
            if (type == 2) BottomSelectedDialog(this, getString(R.string.rank_time), yearList) {
                tv_rank_left_title.text = it.title
                teamListFragment.refreshZoneData(it.id, type)
            }.show()
            else
                BottomSelectedDialog(this, getString(R.string.rank_zone), zoneList) {
                    tv_rank_left_title.text = it.title
                    teamListFragment.refreshZoneData(it.id, type)
                }.show()
        }
        // Flips the mode and reloads with the selected entry of the other list; if that list has
        // no selected item, only the label and mode change.
        tv_rank_type.clickWithTrigger {
            if (type == 2) {
                tv_rank_type.text = "Ti"
                type = 1
                zoneList.filter { it.selected }.firstOrNull()?.let {
                    tv_rank_left_title.text = it.title
                    teamListFragment.refreshZoneData(it.id, type)
                }
            } else {
                tv_rank_type.text = "World"
                type = 2
                yearList.filter { it.selected }.firstOrNull()?.let {
                    tv_rank_left_title.text = it.title
                    teamListFragment.refreshZoneData(it.id, type)
                }
            }
        }
    }
}
