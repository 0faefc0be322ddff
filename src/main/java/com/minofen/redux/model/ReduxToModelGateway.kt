package com.minofen.redux.model

import com.minofen.redux.Dispatchable

/**
 * The action class comes from the reified type argument, e.g. subscribe<SomeAction> { } registers
 * under SomeAction::class.
 */
private inline fun <reified T : Dispatchable<Unit>> ReduxToModelGateway<*>.subscribe(noinline listener: (T) -> Unit) {
    subscribe(T::class, listener)
}

private inline fun <reified T : Dispatchable<Unit>> ReduxToModelGateway<*>.unsubscribe(noinline listener: (T) -> Unit) {
    unsubscribe(T::class, listener)
}
