package com.minofen.redux.middlewares

import com.minofen.redux.Store

@Suppress("UNCHECKED_CAST")
/**
 * Thunk middleware. Runs the thunk of an AbstractThunk action, then passes the action on.
 */
fun thunkMiddleware(store: Store<*>, next: Next): (Any) -> Any {
    return { action: Any ->
        if (action is AbstractThunk<*, *>) {
            ((action as AbstractThunk<*, Any>).thunk)(store as Store<Any>)
        }
        // The thunk's return value is discarded, and thunk actions still reach the next
        // middleware.
        next(action)
    }
}
