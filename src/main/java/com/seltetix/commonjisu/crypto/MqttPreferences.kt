/*
 * Saves and loads one MQTT string under the key sp_p_mqtt; saving uses commit, which writes
 * synchronously and returns whether it succeeded.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context

/**
 * 说明 : MQTT 偏好设置
 */
object MqttPreferences {

    fun saveMqttValues(context: Context, values: String): Boolean {
        return PrefsHelper.getPrefs(context).edit().putString("sp_p_mqtt", values).commit()
    }

    fun loadMqttValues(context: Context): String? {
        return PrefsHelper.getPrefs(context).getString("sp_p_mqtt", null)
    }
}
