package com.minofen.redux

/**
 * Anything Store.dispatch accepts; [T] is what dispatch returns for it.
 */
interface Dispatchable<out T>
