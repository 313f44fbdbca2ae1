/*
 * Fills TeamInfoFragment fields from its arguments Bundle when ARouter injects it. inject casts
 * the target to TeamInfoFragment, then copies the game id and, if present, the team info into its
 * fields.
 */
package com.seltetix.score.team.func.detail.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.common.base.vm.TeamResponse

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired"
class `TeamInfoFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService : SerializationService? = null

    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TeamInfoFragment
        // The fragment must have arguments, or the !! throws. A missing "args_extra_type" key
        // gives 0 as the game id.
        substitute.mGameId = substitute.arguments!!.getInt("args_extra_type")
        // mTeamInfo stays unset when "args_extra_value" is absent.
        substitute.arguments!!.getParcelable<TeamResponse>("args_extra_value")?.let { substitute.mTeamInfo = it }
    }

}
