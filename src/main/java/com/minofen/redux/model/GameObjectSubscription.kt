/*
 * Collects action listeners tied to one game object in a set, each stored with its action class.
 * Each added listener sits behind an id check for this object. When the check passes, the object
 * is made the current model object for the duration of the call and popped afterwards.
 */
package com.minofen.redux.model

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.types.ThreadSafeSet
import com.minofen.redux.GameObjectAction
import kotlin.reflect.KClass

/**
 * [gameObject] - Current game object in model.
 */
class GameObjectSubscription(private val gameObject: IGameObject) {
    val listeners: MutableSet<ActionGameObjectListenerPair<*>> = ThreadSafeSet();

    fun <T : GameObjectAction> add(actionType: KClass<T>, listener: (T) -> Unit) {
        listeners.add(ActionGameObjectListenerPair(
                actionClass = actionType,
                wrapper = GameObjectListenerWrapper(
                        gameObject = gameObject,
                        listener = createObjectWrapper(listener))))
    }

    private fun <T> createObjectWrapper(function: (T) -> Unit): (T) -> Unit {
        return { action: T ->
            Model.setCurrentObject(gameObject)
            try {
                function(action)
            } finally {
                // This runs even if the listener throws, so every setCurrentObject call is matched
                // by a pop.
                Model.popObject()
            }
        }
    }

    private inline fun <reified T : GameObjectAction> on(noinline listener: (T) -> Unit) {
        add(T::class, listener)
    }
}
