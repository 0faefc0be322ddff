package com.minofen.redux.middlewares

import com.minofen.redux.Dispatchable
import com.minofen.redux.Store

/**
 * thunkMiddleware calls thunk with the store, then still forwards this action.
 */
@Suppress("UNCHECKED_CAST")
/**
 * Common data types for thunks.
 * [STORE] - Type of redux store data.
 * [RESULT] - Returned data type.
 */
abstract class AbstractThunk<out RESULT, STORE>(val thunk: (Store<STORE>) -> RESULT) : Dispatchable<RESULT>
