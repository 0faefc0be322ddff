/*
 * Finds models three ways: by id, by their exact runtime class, and through a method id that
 * register links to a model id. It also stores constructor codecs per model id. A model must be
 * passed to add, and its method ids linked with register, before invoke can reach it. invoke
 * resolves method id to model id to model, marks the target object as current on Model, and calls
 * the model with the method id and buffer.
 */
package alternativa.client.registry.impl

import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.ProtocolBuffer
import alternativa.types.ThreadSafeList

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

class ModelsRegistryImpl : ModelRegistry {

    override var models: List<IModel> = ThreadSafeList<IModel>()
    /**
     * The key is the instance's exact runtime class, so asking for a superclass or interface finds
     * nothing here.
     */
    private val modelsByClass = ConcurrentHashMap<KClass<out IModel>, IModel>()
    /** models by id */
    private val modelById: MutableMap<Long, IModel> = HashMap()
    /** modelId by methodId */
    private val modelByMethod: MutableMap<Long, Long> = HashMap()

    private val model2constructorCodec = HashMap<Long, ICodec>()


    override fun register(modelId: Long, methodId: Long) {
        // A later registration of the same method id replaces the earlier model link.
        modelByMethod[methodId] = modelId
    }


    override fun registerModelConstructorCodec(modelId: Long, codec: ICodec) {
        this.model2constructorCodec[modelId] = codec
    }


    override fun getModelConstructorCodec(modelId: Long): ICodec = model2constructorCodec[modelId]
        ?: throw RuntimeException("Constructor codec not found for model $modelId")


    override fun add(modelInstance: IModel) {
        (models as MutableList<IModel>).add(modelInstance)
        val id = modelInstance.id
        synchronized(modelById) {
            modelById.put(id, modelInstance)
        }
        // A second instance of the same class replaces the first for class lookup, while the
        // models list keeps both.
        modelsByClass[modelInstance::class] = modelInstance
    }


    override operator fun invoke(clientObject: IGameObject, methodId: Long, protocolBuffer: ProtocolBuffer) {
        // An unregistered method id yields a null model id, which finds no model, so the exception
        // below reports modelId = null.
        val modelId = modelByMethod[methodId]
        val model = synchronized(modelById) { modelById[modelId] } ?: throw RuntimeException("Model not found for methodId = $methodId, modelId = $modelId")

        // The current object is set before the call and popped in finally, so the object stack
        // stays balanced even when the model throws.
        Model.setCurrentObject(clientObject)
        try {
            model(methodId, protocolBuffer)
        } finally {
            Model.popObject()
        }
    }


    override fun getModel(id: Long): IModel? {
        synchronized(modelById) { return modelById[id] }
    }

    /**
     * Обязательно наследуется от IModel
     */
    override fun <T : IModel> getModel(clazz: KClass<T>): T {
        val modelInstance = modelsByClass[clazz]
        if (modelInstance != null) {
            // The unchecked cast holds because add stored each instance under its own class.
            return modelInstance as T
        } else {
            throw RuntimeException("Model by $clazz not found")
        }
    }
}
