/*
 * Couples an action class with the listener to call for it.
 */
package com.minofen.redux.model

import com.minofen.redux.Dispatchable
import kotlin.reflect.KClass

data class ActionListenerPair<T : Dispatchable<Unit>> constructor(val actionClass: KClass<T>, val listener: (T) -> Unit)
