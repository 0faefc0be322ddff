/*
 * Wraps an Android Handler so callers can post, schedule and cancel HandlerTask runnables on that
 * handler's looper thread, with each method forwarding straight to the matching Handler call.
 */
package platform.client.android.handler

import alternativa.handler.HandlerTask

import android.os.Handler

class PlatformHandler(val handler: Handler) {
    val thread get(): Thread = handler.looper.thread
    fun postDelayed(handlerTask: HandlerTask, interval: Long) { handler.postDelayed(handlerTask, interval) }

    fun postAtTime(handlerTask: HandlerTask, startTime: Long) { handler.postAtTime(handlerTask, startTime) }

    fun post(handlerTask: HandlerTask) { handler.post(handlerTask) }

    /**
     * Wraps the lambda in a new HandlerTask that the caller never receives, so this task cannot
     * later be cancelled with removeTask.
     */
    fun post(task: ()->Unit) { handler.post(HandlerTask(task)) }

    fun postAtTime(handlerTask: HandlerTask, token: Any?, startTime: Long) { handler.postAtTime(handlerTask, token, startTime) }

    fun removeCallbacksAndMessages(token: Any) { handler.removeCallbacksAndMessages(token) }

    fun removeTask(handlerTask: HandlerTask) { handler.removeCallbacks(handlerTask) }
}
