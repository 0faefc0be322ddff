/*
 * Client-side base for the entrance model. Construction creates the outgoing-call object and
 * registers, under this model's id, a codec that decodes EntranceModelCC as the model's
 * constructor data.
 */
package projects.tanks.multiplatform.entrance.model.entrance.entrance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class EntranceModelBase : Model<EntranceModelCC>() {

    protected lateinit var server: EntranceModelServer

    val protocol: IProtocol by ServiceDelegate<IProtocol>(null)
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>(null)
    /**
     * This cast runs during construction, so a subclass that does not implement IEntranceModelBase
     * throws ClassCastException here.
     */
    private val client = this as IEntranceModelBase

    private var modelId: Long = createInt64(687101726, -1582366168)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = EntranceModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(EntranceModelCC::class,
                false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // The when has no branches, so every incoming method id is ignored.
        when (methodId) {
        }
    }

}
