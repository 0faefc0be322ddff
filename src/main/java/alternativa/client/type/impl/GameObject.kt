/*
 * Represents one object of a game class: it resolves interfaces to the class's models and holds
 * per-model data. adapt and adaptOrNull build one adapter per interface through AdaptFactory and
 * cache it, while event builds a dispatcher over every matching model. Models keep values through
 * putData, getData and clearData, and destroy releases them.
 */
package alternativa.client.type.impl

import alternativa.client.model.AdaptFactory
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import alternativa.client.type.IGameObjectInternal
import alternativa.client.type.ISpace

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

class GameObject(
    override val id: Long,
    override val gameClass: IGameClass,
    override val name: String,
    override val space: ISpace
) : IGameObject, IGameObjectInternal {
    /**
     * Set only by destroy(); nothing resets it to false.
     */
    override var isDestroyed = false
        private set

    /**
     * Values keyed first by model, then by the KClass given to putData; only this outer map is
     * concurrent, and each inner map is a plain HashMap.
     */
    private val data: ConcurrentHashMap<IModel, MutableMap<Any, Any?>> by lazy { ConcurrentHashMap<IModel, MutableMap<Any, Any?>>() }

    // Plain HashMaps: adaptOrNull() caches null results as well
    private val _adapts: MutableMap<KClass<*>, Any?> by lazy { HashMap<KClass<*>, Any?>() }
    private val _notNullAdapts: MutableMap<KClass<*>, Any?> by lazy { HashMap<KClass<*>, Any?>() }
    private val _events: MutableMap<KClass<*>, Any?> by lazy { HashMap<KClass<*>, Any?>() }

    private val _multiAdapts: MutableMap<Any, Any?> by lazy { HashMap<Any, Any?>() }

    /**
     * Throws Error when no model matches; otherwise keeps the adapter from adaptOrNull in a second
     * cache.
     */
    override fun <T : Any> adapt(interf: KClass<T>): T = _notNullAdapts.getOrPut(interf) {
        adaptOrNull(interf) ?: throw Error("GameObject::_adapt() No models have been found. Object: $this, interface: $interf")
    } as T

    override fun <T : Any> adaptOrNull(interf: KClass<T>): T? = _adapts.getOrPut(interf) { _adapt(interf) } as T?

    override fun <T : Any> event(interf: KClass<T>): T = _events.getOrPut(interf) { _event(interf) } as T

    override fun hasModel(interf: KClass<*>): Boolean = !gameClass.getModelsByInterface(interf).isEmpty()

    override fun <T : Any> putData(model: Model<*>, type: KClass<T>, params: T) {
        data.getOrPut(model) { HashMap() }[type] = params
    }

    override fun <T : Any> getData(model: Model<*>, type: KClass<T>): T? = data[model]?.get(type) as T?

    override fun <T : Any> clearData(model: Model<*>, type: KClass<T>): T? = data[model]?.remove(type) as T?

    private fun <T : Any> _adapt(interf: KClass<T>): T? {
        val models = gameClass.getModelsByInterface(interf)
        val size = models.size
        // Zero models gives null, two or more throw Error even from adaptOrNull, and exactly one
        // builds the adapter.
        return when {
            size == 0 -> null
            size > 1 -> throw Error("GameObject::_adapt() Multiple models have been found. Object: $this, interface: $interf")
            else -> AdaptFactory.createAdapt(interf, this, models)
        }
    }

    /**
     * Unlike _adapt, passes every matching model without checking the count.
     */
    private fun <T : Any> _event(interf: KClass<T>) = AdaptFactory.createEvent(interf, this, gameClass.getModelsByInterface(interf))

    /**
     * Init params are cleared on the class first, then stored data is closed and dropped, and only
     * then is the object flagged destroyed.
     */
    fun destroy() {
        gameClass.clearModelsInitParams(this)
        clearModelData()
        isDestroyed = true
    }

    private fun clearModelData() {
        for (objectData in data)
            for (objectEntry in objectData.value) {
                // AutoCloseable values are closed before the map is emptied; other values are just
                // dropped.
                if (objectEntry.value is AutoCloseable) (objectEntry.value as AutoCloseable).close()
            }
        data.clear()
    }

    override fun toString(): String {
        return "[GameObject id=$id]"
    }
}
