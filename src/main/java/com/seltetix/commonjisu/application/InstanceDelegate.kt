package com.seltetix.commonjisu.application

import com.pellario.lib.toolkit.utils.AppLog
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds the instance set by its owner (the application in its onCreate); reading it before it is
 * set throws.
 */
class InstanceDelegate<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is not set yet")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/** Logs a line of the MQTT connection's progress. */
internal fun String.trace() {
    AppLog.debug("MqttApplication", this)
}
