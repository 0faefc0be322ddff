/*
 * Serializable pairing of an AuthMethod with a list of strings.
 */
package com.obraro.mobile.bridge.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BridgeAuth(val method: AuthMethod, val data: List<String>)
