package alternativa.client.model

import alternativa.client.type.IGameObject
import alternativa.protocol.ProtocolBuffer

import kotlin.reflect.KClass

/**
 * Implementations keep init params and runtime data per game object, resolved from the object in
 * the current context, so most calls need that context set first.
 */
interface IModel {


    /**
     * Invokes method in model with protocol arguments
     * @param methodId method id
     */
    operator fun invoke(methodId: Long, buffer: ProtocolBuffer)


    /**
     * Set and get model id
     */
    var id: Long

    /**
     * Init param just put init object to hashMap
     */
    fun putInitParams(gameObject: IGameObject, params: Any)

    /**
     * Clear init params for current game object
     */
    fun clearInitParams()

    /**
     * Put runtime data which can be easily found by type
     */
    fun <T: Any> putData(type: KClass<T>, params: T)

    /**
     * Get runtime data by class. Nullable
     */
    fun <T: Any> getData(type: KClass<T>): T?

    /**
     * Get data in non nullable way
     */
    fun <T: Any> getMandatoryData(type: KClass<T>): T

    /**
     * Clear data in game object context and return last one. Return null if there is no data
     */
    fun <T: Any> clearData(type: KClass<T>): T?

    /**
     * Check if model implement interface
     */
    fun hasInterface(modelInterface: KClass<*>): Boolean

}
