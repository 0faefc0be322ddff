/*
 * Sits as store middleware that, for each action, snapshots the state, posts the listeners
 * registered for that action's runtime class to the model thread, and then passes the action on.
 * GameObjectAction instances go to per-object wrappers, while other actions go to plain per-class
 * listener sets. Models register through subscribe or subscribeObject, which remember their
 * listener pairs so that unsubscribing removes exactly those. The middleware function must run
 * first, because it sets the lateinit store that dispatch and stateBeforeAction read. When the
 * client prepares to connect to a server, all registrations are dropped and every stored
 * configurator runs again.
 */
package com.minofen.redux.model

import alternativa.AlternativaLogger
import alternativa.client.connection.server.ClientPreparingConnectToServerListener
import alternativa.client.model.impl.Model
import alternativa.handler.HandlerTask
import alternativa.types.ThreadSafeList
import alternativa.types.ThreadSafeSet
import com.minofen.redux.Action
import com.minofen.redux.Dispatchable
import com.minofen.redux.GameObjectAction
import com.minofen.redux.Store
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ReduxToModelGatewayImpl<STATE>(
    executorInModelThread: (HandlerTask) -> Unit,
    private val executorInUIThread: (HandlerTask) -> Unit,
) : ReduxToModelGateway<STATE>, ClientPreparingConnectToServerListener {

    override lateinit var store: Store<STATE>

    // Set on the model thread for the listeners of each action in turn.
    @Volatile private var before: STATE? = null
    /**
     * The field is never reset to null, so after the first listener task has run, reads outside a
     * listener return the last snapshot rather than the live state.
     */
    override val stateBeforeAction: STATE get() = before ?: store.state

    private val executorInModelThread = executorInModelThread

    private val listeners = ConcurrentHashMap<KClass<*>, MutableSet<(Any) -> Unit>>()
    private val configurators = ThreadSafeList<(ReduxToModelGateway<STATE>) -> Unit>()
    private val modelSubscriptions = ConcurrentHashMap<Model<*>, Set<ActionListenerPair<*>>>()
    private val gameObjectSubscriptions = ConcurrentHashMap<Any, Set<ActionGameObjectListenerPair<*>>>()
    private val gameObjectListeners = ConcurrentHashMap<KClass<*>, MutableSet<GameObjectListenerWrapper<*>>>()

    override fun subscribeObject(model: Model<*>, init: GameObjectSubscription.() -> Unit) {
        // Keying on the current object's id together with the model lets one model hold a separate
        // subscription for each game object.
        val key = ModelGameObjectPair(Model.currentObject.id, model)

        if (gameObjectSubscriptions.containsKey(key)) {
            throw Exception("GameObject already subscribed!")
        }

        val subscription = GameObjectSubscription(Model.currentObject)
        subscription.init()
        gameObjectSubscriptions[key] = subscription.listeners

        subscription.listeners.forEach {
            // If another thread registers a set first, putIfAbsent returns that set, so this
            // listener joins it instead of being lost in a discarded set.
            val wrappers = gameObjectListeners[it.actionClass] ?: run {
                val newSet = ThreadSafeSet<GameObjectListenerWrapper<*>>()
                gameObjectListeners.putIfAbsent(it.actionClass, newSet) ?: newSet
            }
            @Suppress("UNCHECKED_CAST")
            wrappers.add(it.wrapper as GameObjectListenerWrapper<Action>)
        }

    }

    override fun isModelSubscribed(model: Model<*>): Boolean {
        return modelSubscriptions.containsKey(model)
    }

    override fun subscribe(model: Model<*>, init: ModelSubscription.() -> Unit) {
        if (modelSubscriptions.containsKey(model)) {
            throw Exception("Model already subscribed!")
        }

        val subscription = ModelSubscription(model)
        subscription.init()
        // The pairs are stored here so that unsubscribe(model) can later remove these same
        // listener instances.
        modelSubscriptions[model] = subscription.listeners

        subscription.listeners.forEach {
            @Suppress("UNCHECKED_CAST")
            subscribe(it.actionClass as KClass<Dispatchable<Unit>>, it.listener as (Dispatchable<Unit>) -> Unit)
        }
    }

    override fun unsubscribe(model: Model<*>) {
        modelSubscriptions.remove(model)?.forEach {
            @Suppress("UNCHECKED_CAST")
            unsubscribe(it.actionClass as KClass<Dispatchable<Unit>>, it.listener as (Dispatchable<Unit>) -> Unit)
        }
    }

    override fun unsubscribeObject(model: Model<*>) {
        val key = ModelGameObjectPair(Model.currentObject.id, model)
        gameObjectSubscriptions.remove(key)?.forEach {
            gameObjectListeners[it.actionClass]?.remove(it.wrapper)
        }
    }

    fun middleware(store: Store<STATE>, nextActionProcessor: (Any) -> Any): (Any) -> Any {
        this.store = store
        return { action ->
            val stateBefore = store.state
            if (action is GameObjectAction) {
                // The lookup matches the exact runtime class, so a listener registered for a
                // supertype does not receive subclass actions.
                gameObjectListeners[action::class]?.let { list ->
                    executorInModelThread(HandlerTask {
                        before = stateBefore
                        list.forEach { wrapper ->
                            @Suppress("UNCHECKED_CAST")
                            (wrapper as GameObjectListenerWrapper<GameObjectAction>).invoke(action)
                        }
                    })
                }
            } else {
                listeners[action::class]?.let { list ->
                    executorInModelThread(HandlerTask {
                        before = stateBefore
                        list.forEach { listener -> listener(action) }
                    })
                }
            }
            nextActionProcessor(action)
        }
    }

    override fun <T : Dispatchable<Unit>> subscribe(actionClass: KClass<T>, listener: (T) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        ((listeners[actionClass] ?: run {
            val newSet = ThreadSafeSet<(Any) -> Unit>()
            // This uses the same putIfAbsent pattern as subscribeObject so that concurrent first
            // subscriptions share one set.
            val prevSet = listeners.putIfAbsent(actionClass, newSet)
            prevSet ?: newSet
        }) as MutableSet<(T) -> Unit>).add(listener)
    }

    override fun <T : Dispatchable<Unit>> unsubscribe(actionClass: KClass<T>, listener: (T) -> Unit) {
        // Removal depends on function equality, so the caller must pass the same lambda instance
        // that was subscribed.
        listeners[actionClass]?.remove(listener)
    }

    override fun dispatch(action: Dispatchable<*>) {
        executorInUIThread(HandlerTask {
            try {
                // Exceptions from the store are logged on the UI thread and never reach the caller
                // of dispatch.
                store.dispatch(action)
            } catch (e: Throwable) {
                AlternativaLogger.error(this, e)
            }
        })
    }

    override fun onClientPreparingConnectToServer() {
        // The maps are cleared before the configurators run, so each configurator re-registers
        // from an empty state and avoids the "already subscribed" exceptions.
        listeners.clear()
        modelSubscriptions.clear()
        gameObjectListeners.clear()
        gameObjectSubscriptions.clear()
        configurators.forEach {
            it.invoke(this)
        }
    }

    override fun addConfigurator(configurator: (ReduxToModelGateway<STATE>) -> Unit) {
        // The configurator runs immediately and then again on every later connection preparation.
        configurator(this)
        configurators.add(configurator)
    }

}
