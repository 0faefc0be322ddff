package com.minofen.redux

/**
 * Told by the store after each reduced action.
 */
interface ChangeListener<STATE> {
    fun onChange(store: Store<STATE>)
}
