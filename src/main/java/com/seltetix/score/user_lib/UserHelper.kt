/*
 * Forwards IUserService calls to the first implementation ServiceLoader finds; when none is found,
 * both lookups return null.
 */
package com.seltetix.score.user_lib

import android.content.Context
import com.seltetix.score.user_lib.ifs.IUserService
import java.util.ServiceLoader

object UserHelper: IUserService {

    // First IUserService implementation registered with ServiceLoader, if any
    val sService: IUserService? by lazy {
        // lazy runs the scan once, on first access, and keeps the result, null included, for all
        // later calls.
        ServiceLoader.load(
            IUserService::class.java
        ).firstOrNull()
    }

    override fun getColorByLevel(context: Context, level: Int): Int? {
        return sService?.getColorByLevel(context, level)
    }

    override fun getDrawableByLevel(context: Context, level: Int): Int? {
        return sService?.getDrawableByLevel(context, level)
    }
}
