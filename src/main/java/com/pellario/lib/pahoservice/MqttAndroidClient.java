/*
 * Wraps one lazily built Paho async client held under lock. The first connect creates it from the
 * server URI and client id, attaches a forwarding callback and any buffer options already set, and
 * later calls reuse it. Connect options are remembered so the no-argument connect repeats them.
 * Every listener and callback event is wrapped and posted through a Handler on the context's main
 * looper. Subscribe, unsubscribe and disconnect never create the client, so each of them needs an
 * earlier connect.
 */
package com.pellario.lib.pahoservice;

import android.content.Context;
import android.os.Handler;

import com.pellario.lib.toolkit.utils.AppLog;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * MQTT client over Paho's MqttAsyncClient, keeping in-flight messages in memory. Paho calls back
 * on its own threads; this client posts every callback and action listener call to the main
 * thread, so they may touch views and LiveData directly.
 *
 * The Paho client is created on the first connect. A server URI Paho cannot use (unknown scheme,
 * malformed) is reported as a connect failure rather than thrown from the constructor.
 */
public class MqttAndroidClient implements IMqttAndroidClient {

    private static final String TAG = "MqttAndroidClient";

    /**
     * This handler is built on the context's main looper, and every listener and callback call is
     * posted through it.
     */
    private final Handler mainHandler;
    private final String serverURI;
    private final String clientId;

    /**
     * The lock guards client, connectOptions and bufferOpts. The callback field is volatile
     * instead, because posted runnables read it without the lock.
     */
    private final Object lock = new Object();
    private MqttAsyncClient client;
    private MqttConnectOptions connectOptions;
    private DisconnectedBufferOptions bufferOpts;
    private volatile MqttCallback callback;

    public static MqttAndroidClient newInstance(Context context, String serverURI, String clientId) {
        return new MqttAndroidClient(context, serverURI, clientId);
    }

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.serverURI = serverURI;
        this.clientId = clientId;
    }

    /**
     * Creates the Paho client at most once under the lock, so concurrent connects share one
     * instance. An IllegalArgumentException from the constructor is rethrown wrapped in
     * MqttException, and connect with a listener turns that into a listener failure.
     */
    private MqttAsyncClient client() throws MqttException {
        synchronized (lock) {
            if (client == null) {
                MqttAsyncClient created;
                try {
                    created = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
                } catch (IllegalArgumentException e) {
                    throw new MqttException(e);
                }
                // The forwarding callback is attached once, here. setCallback only swaps the
                // target field, so it may be called before or after connect.
                created.setCallback(new MainThreadCallback());
                // Buffer options set before the first connect are applied now; setBufferOpts
                // covers the case where the client already exists.
                if (bufferOpts != null) {
                    created.setBufferOpts(bufferOpts);
                }
                client = created;
            }
            return client;
        }
    }

    @Override
    public boolean isConnected() {
        synchronized (lock) {
            return client != null && client.isConnected();
        }
    }

    @Override
    public IMqttToken connect() throws MqttException {
        MqttConnectOptions options;
        synchronized (lock) {
            // Reads the remembered options under the lock, then connects outside it; with no
            // earlier connect(options, ...) these are fresh defaults.
            options = connectOptions != null ? connectOptions : new MqttConnectOptions();
        }
        // There is no listener on this path, so the outcome is only on the returned token and
        // creation errors are thrown.
        return client().connect(options);
    }

    @Override
    public IMqttToken connect(MqttConnectOptions options, Object userContext,
                              final IMqttActionListener callback) throws MqttException {
        // Null options become defaults, and whichever options are used are stored so a later
        // connect() uses them again.
        final MqttConnectOptions connectWith = options != null ? options : new MqttConnectOptions();
        synchronized (lock) {
            connectOptions = connectWith;
        }
        try {
            return client().connect(connectWith, userContext, onMainThread(callback));
        } catch (MqttException e) {
            // Without a listener nothing can receive the failure, so the exception propagates to
            // the caller.
            if (callback == null) {
                throw e;
            }
            // Like a failure of the connection itself: the listener hears of it, nothing is thrown.
            final MqttToken token = new MqttToken(clientId);
            token.setUserContext(userContext);
            mainHandler.post(() -> callback.onFailure(token, e));
            return token;
        }
    }

    @Override
    public IMqttToken subscribe(String topic, int qos, Object userContext,
                                IMqttActionListener callback) throws MqttException {
        // The result is delivered to the caller's listener through onMainThread, so it runs on the
        // main thread.
        return connectedClient().subscribe(topic, qos, userContext, onMainThread(callback));
    }

    @Override
    public IMqttToken unsubscribe(String topic) throws MqttException {
        return connectedClient().unsubscribe(topic);
    }

    @Override
    public IMqttToken disconnect() throws MqttException {
        return connectedClient().disconnect();
    }

    @Override
    public void setCallback(MqttCallback callback) {
        // Each forwarded event reads this field only when its runnable runs, so the callback set
        // at that moment gets the event.
        this.callback = callback;
    }

    @Override
    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        synchronized (lock) {
            this.bufferOpts = bufferOpts;
            // An existing client gets the options at once; otherwise client() applies them when it
            // creates the client.
            if (client != null) {
                client.setBufferOpts(bufferOpts);
            }
        }
    }

    /**
     * The Paho client, or REASON_CODE_CLIENT_NOT_CONNECTED if connect was never called.
     */
    private MqttAsyncClient connectedClient() throws MqttException {
        synchronized (lock) {
            if (client == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            return client;
        }
    }

    private IMqttActionListener onMainThread(final IMqttActionListener listener) {
        // Null stays null, so Paho is given no listener rather than an empty wrapper.
        if (listener == null) {
            return null;
        }
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(() -> listener.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(() -> listener.onFailure(asyncActionToken, exception));
            }
        };
    }

    /**
     * Forwards Paho's callbacks to the current callback on the main thread.
     */
    private class MainThreadCallback implements MqttCallbackExtended {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            mainHandler.post(() -> {
                // The callback is read on the main thread, not on Paho's thread, so a callback
                // replaced in between receives the event and a cleared one drops it.
                MqttCallback current = callback;
                // Only an MqttCallbackExtended has connectComplete, so a plain MqttCallback never
                // gets this event.
                if (current instanceof MqttCallbackExtended) {
                    ((MqttCallbackExtended) current).connectComplete(reconnect, serverURI);
                }
            });
        }

        @Override
        public void connectionLost(Throwable cause) {
            mainHandler.post(() -> {
                MqttCallback current = callback;
                if (current != null) {
                    current.connectionLost(cause);
                }
            });
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            mainHandler.post(() -> {
                MqttCallback current = callback;
                if (current == null) {
                    return;
                }
                try {
                    current.messageArrived(topic, message);
                } catch (Exception e) {
                    // A message the app cannot handle (e.g. a payload that does not parse) is
                    // dropped; it must not end the app or the connection.
                    AppLog.errorWithCause(TAG, "messageArrived failed on " + topic, e);
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            mainHandler.post(() -> {
                // Delivery reports are forwarded like the other events and dropped when no
                // callback is set.
                MqttCallback current = callback;
                if (current != null) {
                    current.deliveryComplete(token);
                }
            });
        }
    }
}
