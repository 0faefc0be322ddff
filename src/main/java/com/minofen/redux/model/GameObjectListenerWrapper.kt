package com.minofen.redux.model

import alternativa.client.type.IGameObject
import com.minofen.redux.Action
import com.minofen.redux.GameObjectAction

/**
 * Keeps the game object a listener must run against together with it.
 */
data class GameObjectListenerWrapper<T : Action>(val gameObject: IGameObject, val listener: (T) -> Unit) {
    /**
     * Runs the listener only for an action aimed at this game object's id.
     */
    operator fun invoke(action: T) {
        if (action is GameObjectAction && action.id == gameObject.id) {
            listener(action)
        }
    }
}
