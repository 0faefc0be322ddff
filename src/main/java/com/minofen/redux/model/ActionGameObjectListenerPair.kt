/*
 * Couples an action class with a wrapper that filters by object id.
 */
package com.minofen.redux.model

import com.minofen.redux.Action
import kotlin.reflect.KClass

data class ActionGameObjectListenerPair<T : Action> constructor(val actionClass: KClass<T>, val wrapper: GameObjectListenerWrapper<T>)
