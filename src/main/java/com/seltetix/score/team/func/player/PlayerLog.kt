package com.seltetix.score.team.func.player

import android.util.Log

/** Writes msg to the debug log under this tag: `TAG log "..."`. */
internal infix fun String.log(msg: String) {
    Log.d(this, msg)
}
