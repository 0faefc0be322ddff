package com.minofen.redux.middlewares

import com.minofen.redux.Store

@Suppress("UNCHECKED_CAST")
/**
 * Thunk middleware. Runs the thunk of an AbstractThunk action, then passes the action on.
 */
fun thunkMiddleware(store: Store<*>, next: Next): (Any) -> Any {
    return { action: Any ->
        if (action is AbstractThunk<*, *>) {
            val result = ((action as AbstractThunk<Any, Any>).thunk)(store as Store<Any>)
            // Thunk actions still reach the next middleware; dispatch returns the thunk's result.
            next(action)
            result
        } else {
            next(action)
        }
    }
}
