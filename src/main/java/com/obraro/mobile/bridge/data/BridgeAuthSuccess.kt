/*
 * Serializable type with the same fields as BridgeAuth: an AuthMethod and a string list.
 */
package com.obraro.mobile.bridge.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BridgeAuthSuccess(
    val method: AuthMethod,
    val data: List<String>
)
