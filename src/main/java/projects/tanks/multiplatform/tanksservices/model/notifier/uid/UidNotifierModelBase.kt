/*
 * Dispatches incoming calls for the uid notifier model on the client. While the object is built,
 * it creates its server, registers a constructor codec for UidNotifierData under modelId, and
 * builds a list codec. invoke then decodes a list with that codec and passes it to the subclass
 * through IUidNotifierModelBase.setUid. Declaration order matters: protocol, modelRegistry and
 * modelId are set up before the init block calls initCodecs.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.uid

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UidNotifierModelBase : Model<UidNotifierData>() {
        private lateinit var _setUid_usersCodec: ICodec
    protected lateinit var server: UidNotifierModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // The concrete subclass is expected to implement the client interface
    private val client: IUidNotifierModelBase = this as IUidNotifierModelBase

    private var modelId: Long = createInt64(990863444, 376077627)

    val _setUidId: Long = createInt64(290132373, 74250398)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = UidNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(
                TypeCodecInfo(UidNotifierData::class, false)))
        _setUid_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(UidNotifierData::class, false), false))
    }

    /**
     * Only _setUidId is handled; any other methodId returns without reading the buffer or raising
     * an error.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _setUidId) {
                client.setUid(_setUid_usersCodec.decode(protocolBuffer) as List<UidNotifierData>)
                return
        }
    }
}
