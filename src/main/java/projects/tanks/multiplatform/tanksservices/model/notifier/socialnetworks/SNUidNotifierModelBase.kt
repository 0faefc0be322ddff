/*
 * Dispatches incoming calls for the SNUid notifier model on the client. While the object is built,
 * it creates its server, registers a constructor codec for SNUidNotifierData under modelId, and
 * builds a list codec. invoke then decodes a list with that codec and passes it to the subclass
 * through ISNUidNotifierModelBase.setSNUid. Initializers and init blocks run in declaration order,
 * so protocol, modelRegistry and modelId are set up before initCodecs uses them.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class SNUidNotifierModelBase : Model<SNUidNotifierData>() {
        private lateinit var _setSNUid_usersCodec: ICodec
    protected lateinit var server: SNUidNotifierModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // The concrete subclass is expected to implement the client interface
    private val client: ISNUidNotifierModelBase = this as ISNUidNotifierModelBase

    private var modelId: Long = createInt64(1741772027, -10049568)

    val _setSNUidId: Long = createInt64(1110422483, -372446840)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = SNUidNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(
                TypeCodecInfo(SNUidNotifierData::class, false)))
        _setSNUid_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(SNUidNotifierData::class, false), false))
    }

    /**
     * Only _setSNUidId is handled; any other methodId returns without reading the buffer or
     * raising an error.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _setSNUidId) {
                client.setSNUid(_setSNUid_usersCodec.decode(protocolBuffer) as List<SNUidNotifierData>)
                return
        }
    }
}
