/*
 * Extensions over IGameObject: reified shortcuts for adapt and event, and helpers that run code or
 * read a model's init param through the registry while the object is set as Model's current
 * object. Each setCurrentObject is paired with popObject in a finally block, so the pop runs even
 * when the body or lookup throws.
 */
package alternativa.client.type

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import kotlin.reflect.KClass

private val modelRegistry: ModelRegistry by ServiceDelegate()

inline fun <reified T : Any> IGameObject.adapt(): T {
    return adapt(T::class)
}

inline fun <reified T : Any> IGameObject.event(): T {
    return event(T::class)
}

inline fun <T> IGameObject.runInContext(block: () -> T): T {
    Model.setCurrentObject(this)
    return try {
        block()
    } finally {
        Model.popObject()
    }
}

fun <INIT_PARAM> IGameObject.getInitParam(modelClass: KClass<out Model<INIT_PARAM>>): INIT_PARAM {
    return getInitParamOrNull(modelClass)
            ?: throw when (this) {
                NullGameObject -> RuntimeException("Cannot get init param for NULL_OBJECT, Class: $modelClass")
                else -> RuntimeException("Constructor is null. GameObject id: $id, Class: $modelClass")
            }
}

fun <INIT_PARAM> IGameObject.getInitParamOrNull(modelClass: KClass<out Model<INIT_PARAM>>): INIT_PARAM? {
    Model.setCurrentObject(this)
    return try {
        modelRegistry.getModel(modelClass).initParam
    } finally {
        Model.popObject()
    }
}
