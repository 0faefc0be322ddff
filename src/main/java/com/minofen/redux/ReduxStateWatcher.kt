/*
 * Adapts store notifications to a screen callback. Each notification maps the store to a screen
 * state and calls onChange only when the result differs by equals from the previous one. While
 * stopped, notifications just mark a pending change, and the next watch() replays any number of
 * them as a single mapping.
 */
package com.minofen.redux

internal class ReduxStateWatcher<RSTATE : RState, STORE_STATE>(
    private val mapStoreToReactState: (Store<STORE_STATE>, RSTATE?) -> RSTATE,
    private val onChange: (state: RSTATE, oldState: RSTATE?) -> Unit,
    private val store: Store<STORE_STATE>
) : ChangeListener<STORE_STATE> {

    private var isRunning: Boolean = false

    var state: RSTATE = mapStoreToReactState(store, null)
    private var delayedChange = true
    private var firstChange = true

    fun watch() {
        isRunning = true
        if (delayedChange) {
            doOnChange()
            delayedChange = false
        }

    }

    fun stop() {
        isRunning = false
    }

    override fun onChange(store: Store<STORE_STATE>) {
        if (isRunning) {
            doOnChange()
        } else {
            delayedChange = true
        }
    }


    private fun doOnChange() {
        // The first mapping after construction passes null as the previous state, so the screen's
        // first onChange sees oldState as null.
        val oldState = if (firstChange) null else state
        firstChange = false
        state = mapStoreToReactState(store, oldState)
        if (oldState != state) {
            onChange(state, oldState)
        }
    }

}
