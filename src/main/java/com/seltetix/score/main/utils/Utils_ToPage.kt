/*
 * Opens screens from a numeric page code, either passed in directly or read from a push
 * notification's JSON extras, with MainActivity as the fallback destination.
 */
package com.seltetix.score.main.utils

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.push.model.PushEntity
import com.seltetix.score.main.push.model.PushMatchEntity

public object Utils_ToPage {

    public const val CODE_MAIN = 0
    public const val CODE_MATCH_DETAIL = 101

    /**
     * Codes other than CODE_MATCH_DETAIL start MainActivity only when needToMain is true.
     */
    public fun toPage(context: Context, code: Int, data: Any, needToMain: Boolean = false) {
        when(code) {
            CODE_MATCH_DETAIL -> {

            }
            else -> {
                if(needToMain) {
                    context.startActivity(Intent(context, MainActivity::class.java))
                }
            }
        }
    }

    public fun toPageByNotification(context: Context, extras: String) {
        val intent = Intent(context, MainActivity::class.java)
        try {
            // The extras are parsed once as PushEntity just to read code, then parsed again as
            // PushMatchEntity for the match fields.
            val pushData = Gson().fromJson(extras, PushEntity::class.java)
            when(pushData.code) {
                CODE_MATCH_DETAIL -> {
                    val pushMatchData = Gson().fromJson(extras, PushMatchEntity::class.java)
                    val matchId = pushMatchData.data?.match_id ?: ""
                    // Missing ids fall back to defaults, with the game id falling back to 1.
                    val gameId = pushMatchData.data?.game_id ?: 1
                    MatchDetailActivity.getInstance(matchId, gameId).navigation()
                }
                else -> {
                    context.startActivity(intent)
                }
            }
        }catch (t : Exception) {
            context.startActivity(intent)
        }

    }

}
