package com.minofen.redux.model

import alternativa.client.type.IGameObject
import com.minofen.redux.Action

/**
 * Keeps the game object a listener must run against together with it.
 */
data class GameObjectListenerWrapper<T : Action>(val gameObject: IGameObject, val listener: (T) -> Unit)
