/*
 * Generic serializable envelope: a command string plus an optional typed payload.
 */
package com.obraro.mobile.bridge

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TwaBridgeMessage<T>(
    val command: String,
    val data: T? = null
)
