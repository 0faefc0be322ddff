package alternativa.client

import alternativa.ServiceDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

import platform.client.android.handler.PlatformHandler

val Dispatchers.Space: HandlerDispatcher
    get() = spaceDispatcher


/**
 * Built on first use, so the "spaces" handler must be registered by then.
 */
private val spaceDispatcher by lazy { spaceHandler.handler.asCoroutineDispatcher() }

private val spaceHandler by ServiceDelegate<PlatformHandler>("spaces")
