/*
 * Polls a condition through the store: each dispatch checks isComplete, runs onComplete once it is
 * true, and otherwise posts a fresh Watch on the "ui" PlatformHandler after watchIntervalMs.
 */
package tanks.client.lobby.redux.watch

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.handler.PlatformHandler
import tanks.client.lobby.redux.Thunk

/**
 * Подтягивает стор под предикат.
 */
data class Watch(
        val isComplete: () -> Boolean,
        val onComplete: () -> Unit,
        val watchIntervalMs: Long = 500L
) : Thunk<Unit>({ store ->
    if (isComplete()) {
        onComplete()
    } else {
        val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
        uiHandler.postDelayed(HandlerTask {
            // Each retry dispatches a new Watch with the same arguments, so polling continues with
            // no retry limit until isComplete returns true.
            store.dispatch(Watch(isComplete, onComplete, watchIntervalMs))
        }, watchIntervalMs)
    }
})
