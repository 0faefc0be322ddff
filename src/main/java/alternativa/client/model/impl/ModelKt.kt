/*
 * Thread guard used by Model's context stack: pushing or reading the current object on any thread
 * other than the one of the handler registered as spaces throws IllegalStateException.
 */
package alternativa.client.model.impl

import alternativa.ServiceDelegate

import platform.client.android.handler.PlatformHandler

private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

fun Model.Companion.checkCallInSpaceThread() {
    if (Thread.currentThread() != spaceHandler.thread) {
        throw IllegalStateException("Call object context is not in space thread. Current thread: ${Thread.currentThread().name}")
    }
}
