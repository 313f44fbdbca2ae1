/*
 * Hosts a team's match screen as two tabs, recent and future results, each a child fragment
 * reached by an ARouter route path. The radio group listener turns the checked tab into a route
 * path and hands it to showFragmentAndHideOther. createNewFragmentForTag builds that route with
 * the injected game id and team id. fetchData must inject the route arguments before it checks the
 * recent tab, because checking it fires the listener that creates the first child.
 */
package com.seltetix.score.team.func.detail.match

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamViewModel
import com.pellario.lib.common.base.fragment.NestedFragment
import com.pellario.lib.common.base.vm.TeamResponse
import com.pellario.lib.toolkit.utils.LogD
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/team/detail/match")
class TeamMatchFragment : NestedFragment() {

    @Autowired(name = "args_extra_type")
    @JvmField
    var mGameId: Int? = 0

    @Autowired(name = "args_extra_value")
    lateinit var mTeamInfo: TeamResponse

    private val mViewModel: TeamViewModel by viewModel()

    override fun getContentLayoutId(): Int = R.layout.fragment_team_detail_match

    override fun getContentContainerId(): Int {
        return R.id.fl_match_container
    }

    override fun initView() {
        view!!
            .findViewById<RadioGroup>(R.id.rg_match_tab_container)
            .setOnCheckedChangeListener { _, checkedId ->
                TAG.LogD("checked $checkedId")
                if (checkedId == R.id.rbtn_match_tab_recent_result) {
                    showFragmentAndHideOther("/team/detail/match_recent")
                } else if (checkedId == R.id.rbtn_match_tab_future_result) {
                    showFragmentAndHideOther("/team/detail/match_future")
                }
            }
    }

    /**
     * Receives the route path from the tab listener and returns null when navigation yields no
     * Fragment. mGameId must be non-null and mTeamInfo must already be injected, or the !! or
     * lateinit access throws.
     */
    override fun createNewFragmentForTag(tag: String): Fragment? = ARouter.getInstance()
        .build(tag)
        .withInt("args_extra_type", mGameId!!)
        .withString(
            "args_extra_value",
            mTeamInfo.id
        ).navigation() as? Fragment

    override fun fetchData() {
        ARouter.getInstance().inject(this)
        TAG.LogD(" fetchData GameId = $mGameId mTeamInfo = $mTeamInfo")

        // Select the recent results tab by default
        view!!.findViewById<RadioButton>(R.id.rbtn_match_tab_recent_result).isChecked =
            true
    }
}
