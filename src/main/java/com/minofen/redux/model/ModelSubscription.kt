/*
 * Collects listeners for one model, each stored with its action class and wrapped by the model's
 * getFunctionWrapper before storage.
 */
package com.minofen.redux.model

import alternativa.client.model.impl.Model
import alternativa.types.ThreadSafeSet
import com.minofen.redux.Dispatchable
import kotlin.reflect.KClass

class ModelSubscription(val model: Model<*>) {
    val listeners: MutableSet<ActionListenerPair<*>> = ThreadSafeSet();

    fun <T : Dispatchable<Unit>> add(actionType: KClass<T>, listener: (T) -> Unit) {
        listeners.add(ActionListenerPair(
                actionClass = actionType,
                listener = model.getFunctionWrapper(listener)))
    }

    inline fun <reified T : Dispatchable<Unit>> on(noinline listener: (T) -> Unit) {
        add(T::class, listener)
    }

    /**
     * Overload that takes the action class from the type argument; it behaves the same as on.
     */
    inline fun <reified T : Dispatchable<Unit>> add(noinline listener: (T) -> Unit) = on(listener)
}
