/*
 * Declares how models are registered and found: by id, by Kotlin class, and by a method id linked
 * to a model id. Also declares per-model constructor codecs and dispatching an incoming method
 * call for a game object.
 */
package alternativa.client.registry

import alternativa.client.model.IModel
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.ProtocolBuffer

import kotlin.reflect.KClass

interface ModelRegistry {

    var models: List<IModel>

    fun register(modelId: Long, methodId: Long)
    fun registerModelConstructorCodec(modelId: Long, codec: ICodec)
    fun getModelConstructorCodec(modelId: Long): ICodec
    fun add(modelInstance: IModel)
    operator fun invoke(clientObject: IGameObject, methodId: Long, protocolBuffer: ProtocolBuffer)
    fun getModel(id: Long): IModel?
    fun <T : IModel> getModel(clazz: KClass<T>): T
}
