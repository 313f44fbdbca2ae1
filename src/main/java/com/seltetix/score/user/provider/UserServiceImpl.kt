/*
 * Answers color and drawable queries by looking up the level's style through UserLevelLoader;
 * AutoService writes the service entry that lets ServiceLoader find this class.
 */
package com.seltetix.score.user.provider

import android.content.Context
import com.seltetix.score.user.level.UserLevelLoader
import com.seltetix.score.user_lib.ifs.IUserService

@com.google.auto.service.AutoService(IUserService::class)
class UserServiceImpl : IUserService {
    override fun getColorByLevel(context: Context, level: Int): Int? {
        // A null style from findLevel makes the method return null rather than throw.
        val levelStyle = UserLevelLoader.findLevel(context, level)
        return levelStyle?.color
    }

    override fun getDrawableByLevel(context: Context, level: Int): Int? {
        val levelStyle = UserLevelLoader.findLevel(context, level)
        return levelStyle?.drawable
    }
}
