/*
 * Exposes Dispatchers.space, a coroutine dispatcher that posts work to the Android Handler of the
 * platform handler service named "spaces".
 */
package alternativa.client

import alternativa.ServiceDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

import platform.client.android.handler.PlatformHandler

val Dispatchers.space: HandlerDispatcher
    @JvmName("spaceDispatcher") get() = spaceDispatcher

fun getSpace(dispatchers: Dispatchers): HandlerDispatcher = dispatchers.space


/**
 * Built once on first access and then reused, so every caller shares one dispatcher.
 */
private val spaceDispatcher by lazy { spaceHandler.handler.asCoroutineDispatcher() }

private val spaceHandler: PlatformHandler by ServiceDelegate("spaces")
