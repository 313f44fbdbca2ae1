/*
 * Holds the shared-preferences key under which the current user is kept as JSON.
 */
package com.seltetix.score.startup.keys

object PrefsKeys {
    const val USER_PREFS_KEY = "sp_key_user"
}
