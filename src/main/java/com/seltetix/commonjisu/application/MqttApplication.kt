/*
 * Keeps one MQTT client for the app process and tracks whether any activity is visible. onCreate
 * publishes the instance, registers lifecycle callbacks and attaches a permanent observer to
 * isBackground. Unless the prefs helper reports MQTT disabled, it then calls initConnect, which
 * builds the client from stored settings and connects. Client callbacks and connect results are
 * passed on to every registered status listener, and each completed connect subscribes to one
 * topic. Returning to the foreground reconnects when needed and may post a refresh event; going to
 * the background records timestamps.
 */
package com.seltetix.commonjisu.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.multidex.MultiDexApplication
import com.google.gson.Gson
import com.google.protobuf.InvalidProtocolBufferException
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.model.MqttData
import com.seltetix.commonjisu.app.AppInitializer as InitService
import com.seltetix.commonjisu.crypto.MqttPreferences
import com.seltetix.commonjisu.crypto.MqttListener as MqttStatusChangeListener
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.datetime.DeviceUtils
import com.pellario.lib.binding.utils.isNetworkConnected
import com.pellario.lib.pahoservice.IMqttAndroidClient
import com.pellario.lib.pahoservice.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import java.util.ArrayList
import java.util.ServiceLoader

/**
 * Mqtt的事件接受类。
 * 初始化Mqtt消息接受服务器地址及功能参数。
 */
open class MqttApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Assigned only in initConnect, and reading it before then throws. The foreground observer
     * checks isInitialized first, but getMqttClient and subscribeToTopic read it directly, so they
     * need initConnect to have run.
     */
    lateinit var mqttAndroidClient: IMqttAndroidClient
    /**
     * Cleared on pause only when the same instance is paused, so a late pause of an older activity
     * after a newer one resumed leaves the newer one in place.
     */
    var topActivity: Activity? = null
    /**
     * Becomes true only when the first connect succeeds and the client reports connected, right
     * after the buffer options are applied.
     */
    var isInit = false
    /**
     * Started minus stopped activities: going from 0 to 1 means foreground, and dropping to 0 or
     * below means background.
     */
    var activityCount = 0
    /**
     * Starts at 0, so the first foreground event sees a gap far above 180000 ms and always posts
     * the refresh event.
     */
    var appTime: Long = 0
    /**
     * Notified in insertion order for every connection event; add and remove keep entries unique.
     */
    private var listeners: MutableList<MqttStatusChangeListener> = ArrayList()
    /**
     * Changed with postValue from lifecycle callbacks, so the observer runs on the main thread and
     * quick back-to-back changes may merge into the last value.
     */
    var isBackground: MutableLiveData<Boolean> = MutableLiveData()
    var preBackgroundStatus: Boolean? = true
    /**
     * Lazy, so the preferences are first opened by the isMqttDisabled check in onCreate. It reads
     * the same preferences file in which the observer stores "time".
     */
    private val spHelper: PrefsHelper by lazy {
        PrefsHelper.getInstance(getSharedPreferences("jisuesports_sp", MODE_PRIVATE))
    }
    private val mGson = Gson()
    /**
     * Null until initConnect stores its options here, so connectionLost can check them.
     */
    private var connectOptions: MqttConnectOptions? = null

    /**
     * Each read builds a new callback object; it is read once, in initConnect.
     */
    private val callback: MqttCallbackExtended
        get() = object : MqttCallbackExtended {
            override fun connectComplete(b: Boolean, s: String) {
                "MqttApplication connectComplete  $b".trace()
                // Runs after every connect, including automatic reconnects. With a clean session
                // the broker drops subscriptions, so they must be made again.
                subscribeToTopic()
                listeners.forEach { it.connectComplete(b) }
            }

            override fun connectionLost(throwable: Throwable?) {
                "MqttApplication connectionLost  throwable=$throwable  ".trace()
                throwable?.printStackTrace()
                // A manual connect with the configured options is tried only when the network is
                // up and automatic reconnect is off; listeners hear of the loss either way, even
                // if that connect throws.
                val options = connectOptions
                // The options built in initConnect turn automatic reconnect on, so with them this
                // manual connect is skipped.
                if (applicationContext.isNetworkConnected() && options != null && !options.isAutomaticReconnect) {
                    if (!mqttAndroidClient!!.isConnected) {
                        try {
                            mqttAndroidClient!!.connect(options, null, EmptyActionListener())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                listeners.forEach { it.connectionLost() }
            }

            @Throws(InvalidProtocolBufferException::class)
            override fun messageArrived(topic: String, mqttMessage: MqttMessage) {
                // The raw message goes unchanged to every listener; any decoding is left to them.
                listeners.forEach { it.messageArrived(topic, mqttMessage) }
            }

            override fun deliveryComplete(iMqttDeliveryToken: IMqttDeliveryToken) {}
        }

    fun getMqttClient() = mqttAndroidClient

    fun initConnect() {
        val mqttJson = MqttPreferences.loadMqttValues(this)
        // A null or empty stored JSON makes Gson return null, which the client id and URL choices
        // below handle.
        val mqttData = mGson.fromJson(mqttJson, MqttData::class.java)
        // Falls back to the device hash when there is no stored data or its client_id is null or
        // empty.
        val clientId = if (mqttData?.client_id.isNullOrEmpty())
            DeviceUtils.buildDeviceHash(this)
        else mqttData?.client_id

        val url = if (mqttData == null)
            AppConstants.pushServerUrl
        else if ((mqttData.connection_type?.toInt() ?: 0) == 1)
            "ssl://${mqttData.host}:${mqttData.port}"
        else AppConstants.pushServerUrl

        "clientId:$clientId ,mqtt url:$url".trace()

        mqttAndroidClient =
            MqttAndroidClient.newInstance(
                this,
                url, clientId
            )
        mqttAndroidClient!!.setCallback(callback)

        // Clean session, 10 s connect timeout, 20 s keep-alive and automatic reconnect. The
        // options are stored before connecting so connectionLost can read them.
        val mqttConnectOptions = MqttConnectOptions()
        mqttConnectOptions.setCleanSession(true)
        mqttConnectOptions.setConnectionTimeout(10)
        mqttConnectOptions.setKeepAliveInterval(20)
        mqttConnectOptions.setAutomaticReconnect(true)
        connectOptions = mqttConnectOptions
        mqttAndroidClient!!.connect(mqttConnectOptions, null, object : IMqttActionListener {
            override fun onSuccess(iMqttToken: IMqttToken?) {
                // Buffers up to 100 messages while disconnected, kept in memory only, without
                // dropping the oldest.
                val disconnectedBufferOptions = DisconnectedBufferOptions()
                disconnectedBufferOptions.setBufferEnabled(true)
                disconnectedBufferOptions.setBufferSize(100)
                disconnectedBufferOptions.setPersistBuffer(false)
                disconnectedBufferOptions.setDeleteOldestMessages(false)
                if (mqttAndroidClient!!.isConnected) {
                    mqttAndroidClient!!.setBufferOpts(disconnectedBufferOptions)
                    isInit = true
                } else {
                    // Success without an actual connection leads to a plain connect() with default
                    // options, and isInit stays false.
                    try {
                        mqttAndroidClient!!.connect()
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }
                listeners.forEach { it.onSuccess() }
            }

            override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                ("MqttApplication connect onFailure:" + throwable).trace()
                // After a failure, a client that is still connected only subscribes; otherwise
                // connect() is retried once with default options. Listeners hear of the failure in
                // both cases.
                if (mqttAndroidClient!!.isConnected) {
                    subscribeToTopic()
                } else {
                    try {
                        mqttAndroidClient!!.connect()
                    } catch (e: MqttException) {
                        e.printStackTrace()
                    }
                }
                listeners.forEach { it.onFailure() }
            }
        })
    }

    /**
     * Calls init(this) on every AppInitializer implementation that ServiceLoader finds, in the
     * loader's order; it is protected and not called here, so subclasses decide when.
     */
    protected fun loadService() {
        var serviceLoader: ServiceLoader<InitService> = ServiceLoader.load(
            InitService::class.java
        )
        serviceLoader.forEach { it ->
            "it:$it".trace()
            it.init(this)
        }
    }


    /**
     * Used where the result of an MQTT action is ignored.
     */
    class EmptyActionListener internal constructor() : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {}

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {}
    }

    fun subscribeToTopic() {
        try {
            // Subscribes at QoS 0 only while connected. When not connected nothing happens, and
            // connectComplete subscribes later.
            if (mqttAndroidClient.isConnected)
                mqttAndroidClient.subscribe(
                    AppConstants.storageDir,
                    0,
                    null,
                    EmptyActionListener()
                )
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activityCount == 1) {
            isBackground.postValue(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (topActivity === activity) {
            topActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount <= 0) {
            isBackground.postValue(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(this)

        // The observer stays attached for the life of the process and gets true for background and
        // false for foreground.
        isBackground.observeForever(Observer { aBoolean ->
            val sharedPreferences = getSharedPreferences(
                "jisuesports_sp",
                MODE_PRIVATE
            )
            val edit = sharedPreferences.edit()
            aBoolean?.let {
                if (!it) {
                    // foreground
                    val endMillis = System.currentTimeMillis()

                    // back after at least three minutes in the background
                    if (endMillis - appTime >= 180000) {
                        // Posted when the app has been in the background for at least 180000 ms:
                        // with appTime 1000000, an endMillis of 1180000 posts and 1179999 does
                        // not.
                        RxBus.getDefault().post(GameManager.refreshEventKey(), true);
                    }
                    preBackgroundStatus = it
                    // Reconnects with default options only if the client exists, is disconnected
                    // and the network is up.
                    if (::mqttAndroidClient.isInitialized && !mqttAndroidClient!!.isConnected) {
                        if (applicationContext.isNetworkConnected()) {
                            try {
                                mqttAndroidClient!!.connect()
                            } catch (e: MqttException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val firstTime = sharedPreferences.getLong("time", -1L)
                    " 进入前台的时间：$endMillis".trace()
                    // -1 means no stored time. A stored time of 0 with endMillis 3600001 is more
                    // than 3600000 ms old, so it is reset to -1.
                    if (firstTime != -1L) {
                        // the stored background time is cleared after more than an hour
                        if (endMillis - firstTime > 60 * 60 * 1000) {
                            edit.putLong("time", -1L)
                            edit.apply()
                        }
                    }
                } else {
                    // background
                    appTime = System.currentTimeMillis();
                    preBackgroundStatus = it
                    // 发生前后台切换
                    if (::mqttAndroidClient.isInitialized) {
                        mqttAndroidClient!!.isConnected
                    }
                    // The moment of going to the background is kept in memory (appTime) and also
                    // persisted as "time".
                    edit.putLong("time", System.currentTimeMillis())
                    edit.apply()
                }
            }
        })
        // When MQTT is disabled no client is built, and mqttAndroidClient stays uninitialized.
        if (!spHelper.isMqttDisabled()) {
            initConnect()
        }
    }

    fun addStatusListener(listener: MqttStatusChangeListener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeStatusListener(listener: MqttStatusChangeListener) {
        // Removing a listener that is not registered does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    companion object {
        /**
         * Set at the start of onCreate; the private setter leaves this class as its only writer.
         */
        var instance: MqttApplication by InstanceDelegate<MqttApplication>()
            private set
    }
}
