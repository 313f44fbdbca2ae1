package com.seltetix.score.main.biz.match

/** The MQTT topics a screen listens to while it is shown. */
interface IMqttDelegate {
    fun addTopics(vararg topics: String)
    fun removeAllTopic()
    fun removeTopic(topic: String)
}
