/*
 * Store whose dispatch skips the store-thread check and calls the middleware chain directly, so
 * tests can dispatch from any thread.
 */
package com.minofen.redux

class TestStore<STATE>(
        initialState: STATE,
        reducer: (action: Any, state: STATE) -> STATE,
        middlewares: Array<DispatchWrapper<STATE>> = arrayOf()
) : Store<STATE>(initialState, reducer, middlewares) {

    override fun <T> dispatch(action: Dispatchable<T>): T {
        return this.dispatchFunction(action) as T
    }

}
