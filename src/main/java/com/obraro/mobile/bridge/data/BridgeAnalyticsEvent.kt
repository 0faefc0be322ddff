/*
 * Serializable analytics event with a name, optional JSON parameters and an importance flag.
 */
package com.obraro.mobile.bridge.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@Keep
data class BridgeAnalyticsEvent(
    val name: String,
    val parameters: JsonObject?,
    val important: Boolean
) {
    /**
     * Gives the bare name if parameters are null or empty, else the name, a colon and the JSON
     * text.
     */
    val nameWithParams: String
        get() = if (parameters.isNullOrEmpty()) {
            name
        } else {
            "${name}:${parameters}"
        }
}
