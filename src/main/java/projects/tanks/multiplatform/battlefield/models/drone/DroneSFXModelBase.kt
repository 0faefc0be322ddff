/*
 * Creates the server object and registers a codec for DroneSFXCC under modelId when constructed,
 * then sets id from modelId.
 */
package projects.tanks.multiplatform.battlefield.models.drone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DroneSFXModelBase : Model<DroneSFXCC>() {

    protected lateinit var server: DroneSFXModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Every subclass must also implement IDroneSFXModelBase, or this cast throws a
     * ClassCastException during construction.
     */
    private val client: IDroneSFXModelBase = this as IDroneSFXModelBase

    private var modelId: Long = createInt64(2558086, -1197244864)

    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = DroneSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DroneSFXCC::class, false)))
    }

    /**
     * No method ids are handled, so every incoming call is ignored and its buffer is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }


}
