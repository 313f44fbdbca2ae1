/*
 * Exposes one JavaScript-callable method that dispatches on a function name with JSON parameters
 * and always returns a string. getAppMode returns the stored mode, or "2"/"1" from the system
 * night setting when the stored value is -1. openMatch opens the match detail route and returns
 * "true". Unknown names return an empty string.
 */
package com.seltetix.commonjisu.webview

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.webkit.JavascriptInterface
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.crypto.PrefsHelper
import org.json.JSONObject

class JisuJavaScriptInterface(internal var context: Context) {
    private val spHelper: PrefsHelper by lazy { PrefsHelper.getInstance(context) }
    @JavascriptInterface
    fun call (funName : String , param : String):String{
        // Parsed before dispatch, so a param that is not valid JSON throws even for getAppMode,
        // which never reads it.
        val paramObj = JSONObject(param)
        when(funName){
            "getAppMode"->{
                val current=spHelper.getAppMode()
                val result=
                    if (current==-1)
                    {
                        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_YES gives "2" and
                        // any other value gives "1".
                        val systemCurrent: Int = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                        if (systemCurrent == Configuration.UI_MODE_NIGHT_YES) "2" else "1"
                    }else current.toString()
                return result
            }
            "openMatch"->{
                val jsonObj = paramObj
                val gId=jsonObj.optString("match_id")
                val gTypeId = jsonObj.optString("game_id","0")
                RouteFactory.buildPostcard("/match/detail")
                    .withString("match_id", gId)
                    .withInt("gameId", gTypeId.toInt())
                    .navigation(context)
                return true.toString()
            }
        }
        return  ""
    }
}
