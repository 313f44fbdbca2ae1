/*
 * Callback contract for a Paho MQTT client covering connection success, failure, loss and
 * completion, plus arriving messages, whose handler may throw a protobuf parse error.
 */
package com.seltetix.commonjisu.crypto

import com.google.protobuf.InvalidProtocolBufferException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * 说明 : Mqtt接收消息的方法
 */
interface MqttListener {

    fun onSuccess()

    fun onFailure()

    @Throws(InvalidProtocolBufferException::class)
    fun messageArrived(topic: String, message: MqttMessage)

    fun connectionLost()

    fun connectComplete(reconnect: Boolean)
}
