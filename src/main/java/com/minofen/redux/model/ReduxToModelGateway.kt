package com.minofen.redux.model

import alternativa.client.model.impl.Model
import com.minofen.redux.Dispatchable
import com.minofen.redux.Store
import kotlin.reflect.KClass

/**
 * Joins client models to the store: models subscribe to actions (their listeners run on the model
 * thread) and dispatch actions (run on the store thread).
 */
interface ReduxToModelGateway<STATE> {
    var store: Store<STATE>

    /** In an action's listener: the store's state from before that action was applied. */
    val stateBeforeAction: STATE

    fun subscribe(model: Model<*>, init: ModelSubscription.() -> Unit)

    fun unsubscribe(model: Model<*>)

    fun isModelSubscribed(model: Model<*>): Boolean

    fun subscribeObject(model: Model<*>, init: GameObjectSubscription.() -> Unit)

    infix fun unsubscribeObject(model: Model<*>)

    fun <T : Dispatchable<Unit>> subscribe(actionClass: KClass<T>, listener: (T) -> Unit)

    fun <T : Dispatchable<Unit>> unsubscribe(actionClass: KClass<T>, listener: (T) -> Unit)

    infix fun dispatch(action: Dispatchable<*>)

    fun addConfigurator(configurator: (ReduxToModelGateway<STATE>) -> Unit)
}

/**
 * The action class comes from the reified type argument, e.g. subscribe<SomeAction> { } registers
 * under SomeAction::class.
 */
private inline fun <reified T : Dispatchable<Unit>> ReduxToModelGateway<*>.subscribe(noinline listener: (T) -> Unit) {
    subscribe(T::class, listener)
}

private inline fun <reified T : Dispatchable<Unit>> ReduxToModelGateway<*>.unsubscribe(noinline listener: (T) -> Unit) {
    unsubscribe(T::class, listener)
}
