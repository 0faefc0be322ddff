/*
 * Builds the equipment constraints naming model. Building it registers the codec for
 * EquipmentConstraintsCC under this model's fixed id and creates its server-call helper. The model
 * accepts no incoming method calls.
 */
package projects.tanks.multiplatform.tanksservices.model.formatbattle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EquipmentConstraintsNamingModelBase: Model<EquipmentConstraintsCC>() {
    
    protected lateinit var server: EquipmentConstraintsNamingModelServer
    
    val protocol: IProtocol by ServiceDelegate<IProtocol>()
    
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
    
    /**
     * The concrete subclass must also implement IEquipmentConstraintsNamingModelBase, or this cast
     * throws ClassCastException while the object is being constructed.
     */
    private val client: IEquipmentConstraintsNamingModelBase = this as IEquipmentConstraintsNamingModelBase
    
    protected fun initCodecs() {
        server = EquipmentConstraintsNamingModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(EquipmentConstraintsCC::class,false)))
    }
    
    private var modelId: Long = createInt64(1124951823, 1347902856)
    
    override var id: Long = 0
    
    /**
     * Every incoming methodId is ignored, because this model declares no client methods.
     */
    override fun invoke(methodId: Long, protocolBuffer :ProtocolBuffer) {
    }
    
    /**
     * Kotlin runs initializers in textual order, so modelId already holds its value here; placed
     * above the modelId declaration, this block would register the codec and set id with 0.
     */
    init {
        initCodecs()
        id = modelId
    }
}
