package com.minofen.redux

import alternativa.ServiceDelegate

import platform.client.android.handler.PlatformHandler

private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

/**
 * Reducers and listeners are unsynchronized; a dispatch off the "ui" handler thread throws.
 */
fun Store<*>.checkStoreThread() {
    if (Thread.currentThread() != uiHandler.thread) {
        throw IllegalStateException("Store dispatch is not in ui thread. Current thread: ${Thread.currentThread().name}")
    }
}
