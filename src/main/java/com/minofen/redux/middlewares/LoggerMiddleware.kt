/*
 * Prints each dispatched action, then forwards it unchanged down the middleware chain.
 */
package com.minofen.redux.middlewares

import com.minofen.redux.Store

/**
 * Simple logger middleware
 */
@Suppress("UNUSED_PARAMETER")
fun <STATE> loggerMiddleware(store: Store<STATE>, next: Next): (Any) -> Any {
    return { action: Any ->
        println("ReduxLoggerMiddleware: dispatch $action")
        next(action)
    }
}
