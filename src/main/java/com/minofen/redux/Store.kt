/*
 * Holds the current state and runs each dispatched action through a chain of middlewares that ends
 * in the reducer. The reducer replaces the state, and then every subscriber is notified in list
 * order.
 */
package com.minofen.redux

import alternativa.AlternativaLogger
import alternativa.types.ThreadSafeList

internal typealias DispatchWrapper<STATE> = (store: Store<STATE>, dispatch: (action: Any) -> Any) -> ((action: Any) -> Any)

open class Store<STATE>(
    initialState: STATE,
    private val reducer: (action: Any, state: STATE) -> STATE,
    middlewares: Array<DispatchWrapper<STATE>> = arrayOf()
) {

    protected val subscribers = ThreadSafeList<ChangeListener<STATE>>()

    // Middlewares wrap the reducer call, the last one innermost
    protected val dispatchFunction: (action: Any) -> Any = middlewares.foldRight<DispatchWrapper<STATE>, (action: Any) -> Any>(::invokeReducer) { middleware, acc ->
        try {
            // A middleware that throws while being wrapped is logged and left out, and the chain
            // keeps the inner function unchanged.
            middleware(this, acc)
        } catch (e: Throwable) {
            AlternativaLogger.error(this, e)
            acc
        }
    }

    @Volatile
    var state = initialState

    // Renamed on the JVM because the state property already generates a getState method, and the
    // two would clash.
    @JvmName("stateOf")
    fun getState(): STATE = state

    private fun invokeReducer(action: Any): Any  {
        state = reducer(action, state)
        subscribers.forEach { it.onChange(this) }
        return action
    }

    open fun <T> dispatch(action: Dispatchable<T>): T {
        checkStoreThread()
        return this.dispatchFunction(action) as T
    }

    fun subscribe(change: ChangeListener<STATE>) {
        subscribers.add(change)
    }

    fun unsubscribe(change: ChangeListener<STATE>) {
        subscribers.remove(change)
    }
}
