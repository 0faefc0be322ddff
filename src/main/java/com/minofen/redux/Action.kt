package com.minofen.redux

/**
 * A plain action: the reducers see it, dispatch returns nothing.
 */
interface Action : Dispatchable<Unit>
