package com.seltetix.score.main.biz

import android.content.Context
import androidx.lifecycle.ViewModel
import com.seltetix.score.main.application.JisuESportsApplication

/** Gives screens the application's MQTT client and its background state. */
class MqttViewModel(private val context: Context, val application: JisuESportsApplication) : ViewModel() {

    val mqttClient get() = application.getMqttClient()

    val isBackground get() = application.isBackground
}
