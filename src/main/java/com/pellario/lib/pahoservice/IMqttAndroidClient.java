package com.pellario.lib.pahoservice;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * An MQTT client for Android: callbacks and action listeners are called on the main thread.
 */
public interface IMqttAndroidClient {

    boolean isConnected();

    /**
     * Connects again with the options of the last connect (default options if there was none).
     *
     * @throws MqttException if the client is already connected or connecting, or cannot be created
     */
    IMqttToken connect() throws MqttException;

    /**
     * Connects with options. The outcome, including a failure to start connecting, is reported to
     * callback.
     */
    IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback)
            throws MqttException;

    IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback)
            throws MqttException;

    IMqttToken unsubscribe(String topic) throws MqttException;

    IMqttToken disconnect() throws MqttException;

    /**
     * Receives connection events and arrived messages, on the main thread.
     */
    void setCallback(MqttCallback callback);

    /**
     * How messages published while disconnected are buffered.
     */
    void setBufferOpts(DisconnectedBufferOptions bufferOpts);
}
