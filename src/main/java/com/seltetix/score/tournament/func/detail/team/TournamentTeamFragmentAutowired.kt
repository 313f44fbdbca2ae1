/*
 * Copies the fragment's arguments into its game id and tournament id fields when ARouter injects
 * it. The keys match the fragment's @Autowired names, and a missing bundle or tournament id
 * throws.
 */
package com.seltetix.score.tournament.func.detail.team

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TournamentTeamFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService =
      ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
    val substitute = target as TournamentTeamFragment
    substitute.mGameId = substitute.arguments!!.getInt("args_extra_type");
    substitute.mTournamentId = substitute.arguments!!.getString("args_extra_value")!!;
  }
}
