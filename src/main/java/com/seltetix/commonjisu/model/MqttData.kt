package com.seltetix.commonjisu.model

/**
 * MQTT connection values from the server config (stored by MqttPreferences as JSON).
 *
 * @param connection_type 1 connects over ssl to [host]:[port]; otherwise the default broker is used
 */
data class MqttData(
    val client_id: String?,
    val connection_type: Int?,
    val host: String?,
    val port: Int?
)
