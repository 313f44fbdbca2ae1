/*
 * Tracks the topics one screen wants from the shared MQTT client and passes each incoming message,
 * parsed into a Response, to a single callback. A topic is subscribed at once if the client is
 * connected; otherwise it is only recorded, and connectComplete subscribes every recorded topic.
 * The delegate follows a lifecycle: on create it registers with the application for connection
 * status, and on destroy it unregisters, unsubscribes and clears its topics.
 */
package com.seltetix.score.main.biz.match

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cyralix.api.base.Base.Response
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.crypto.MqttListener as MqttStatusChangeListener
import com.pellario.lib.pahoservice.IMqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttDelegate : IMqttDelegate , LifecycleObserver ,
    MqttStatusChangeListener {

    /**
     * Holds each topic once, in insertion order, because addTopics checks for it first;
     * connectComplete replays this list after every connect.
     */
    private val topicList by lazy {
        mutableListOf<String>()
    }

    var messageListener : ((topic: String , response: Response) -> Unit)? = null

    /**
     * Read from the application on every access, so each call uses whatever client the application
     * holds at that moment.
     */
    private val mqttClient : IMqttAndroidClient
    get() {
        // debug message, built but not logged
        "c:${MqttApplication.instance.getMqttClient()}"
        return MqttApplication.instance.getMqttClient()
    }

    private fun subsTopic(topic: String?) {
        if (topic.isNullOrBlank()) {
            return
        }
        try {
            // Subscribes with QoS 0 only when connected; otherwise the topic waits in topicList
            // for connectComplete.
            if (mqttClient.isConnected) {
                mqttClient.subscribe(topic, 0, null, MsgCallbackListener(topic))
            }
        } catch (e: MqttException) {
            "subTopic  exception:${e}"
            e.printStackTrace()
        }
    }

    private fun unsubsTopic(topic: String) {
        if (mqttClient.isConnected) {
            mqttClient.unsubscribe(topic)
        }
    }

    override fun addTopics(vararg topics: String) {
        topics.forEach {
            // A repeated topic is skipped, so addTopics("a", "a") stores and subscribes "a" once.
            if (!topicList.contains(it)) {
                topicList.add(it)
                subsTopic(it)
            }
        }
    }

    override fun connectComplete(reconnect: Boolean) {
        // The reconnect flag is ignored, so first connects and reconnects both resubscribe every
        // tracked topic.
        topicList.forEach {
            subsTopic(it)
        }
    }

    override fun connectionLost() {
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        val response = Response.parseFrom(message.payload)
        // Only the latest registered listener receives the message, and nothing happens when none
        // is set.
        messageListener?.invoke(topic,response)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        MqttApplication.instance.addStatusListener(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregistering first stops a connect that arrives during teardown from resubscribing the
        // topics being removed.
        MqttApplication.instance.removeStatusListener(this)
        removeAllTopic()
    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }

    fun onParseMqttMessage(block:(topic:String,response: Response)->Unit) {
        // Replaces any earlier listener.
        this.messageListener = block
    }

    /**
     * 注销所有订阅的主题
     */
    override fun removeAllTopic() {
        topicList.forEach {
            unsubsTopic(it)
        }
        topicList.clear()
    }

    /**
     * 注销指定主题
     */
    override fun removeTopic(topic: String) {
        if (topicList.contains(topic)) {
            topicList.remove(topic)
        }
        // Unsubscribes even when the topic was never tracked.
        unsubsTopic(topic)
    }

    private class MsgCallbackListener(private val topic: String) : IMqttActionListener {
        override fun onFailure(token: IMqttToken?, e: Throwable?) {
            "subTopic  onFailure-topic:${topic}  \n token:${token}--e:${e}"
        }

        override fun onSuccess(token: IMqttToken?) {
            "subTopic  onSuccess-topic:${topic}"
        }
    }

    companion object {
        const val TAG = "MqttDelegate"
        const val TAG_MQTT = "TAG_MQTT"
    }
}
