package com.seltetix.score

import com.pellario.lib.pahoservice.MqttAndroidClient
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.consts.AppConstants
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptSubscribeMessage
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/** The MQTT broker (Moquette) the app connects to, one for the test JVM, on a free port of localhost. */
object MqttBroker {
    /** Subscriptions the broker received, as "client topic". */
    val subscriptions: MutableList<String> = CopyOnWriteArrayList()

    val server: Server by lazy {
        val port = ServerSocket(0).use { it.localPort }
        Server().apply {
            startServer(MemoryConfig(Properties().apply {
                setProperty("host", "localhost")
                setProperty("port", "$port")
                setProperty("websocket_port", "disabled")
                setProperty("persistence_enabled", "false")
                setProperty("allow_anonymous", "true")
            }), listOf(object : AbstractInterceptHandler() {
                override fun getID() = "subscriptions"
                override fun onSessionLoopError(error: Throwable?) {}
                override fun onSubscribe(msg: InterceptSubscribeMessage) {
                    subscriptions.add("${msg.clientID} ${msg.topicFilter}")
                }
            }))
            // the acceptor binds in the background: ready once it takes a connection
            repeat(600) { if (runCatching { Socket("localhost", port).close() }.isSuccess) return@apply; Thread.sleep(50) }
        }
    }

    val url get() = "tcp://localhost:${server.port}"

    /** Starts the broker and points the app (its setting esports.mqtt.url) at it. */
    fun start(): String = url.also { System.setProperty(AppConstants.PROP_MQTT_URL, it) }

    /**
     * Ends the app's MQTT client for good, also while it is reconnecting (when its disconnect() fails):
     * left alive, it would reconnect under the client id of the next test's app and knock that one off.
     */
    fun closeAppClient() {
        val app = runCatching { MqttApplication.instance.getMqttClient() }.getOrNull() ?: return
        val paho = MqttAndroidClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(app) as MqttAsyncClient? ?: return
        runCatching { paho.disconnectForcibly(0, 1000, false) }
        runCatching { paho.close(true) }
    }
}
