/*
 * Every accessor takes the owning Model and the value's KClass; getData and clearData return T?,
 * so callers must handle null.
 */
package alternativa.client.type

import alternativa.client.model.impl.Model
import kotlin.reflect.KClass

/**
 * Per-model runtime data of an object.
 */
interface IGameObjectInternal {
    fun <T : Any> putData(model: Model<*>, type: KClass<T>, params: T)
    fun <T : Any> getData(model: Model<*>, type: KClass<T>): T?
    fun <T : Any> clearData(model: Model<*>, type: KClass<T>): T?
}
