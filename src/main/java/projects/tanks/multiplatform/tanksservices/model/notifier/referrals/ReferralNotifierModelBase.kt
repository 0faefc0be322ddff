/*
 * Receives referral notifier messages and hands each decoded batch to the subclass. Construction
 * creates the server helper, registers a ReferralNotifierData codec under modelId, and builds the
 * list codec used by the single incoming method. invoke matches the method id, decodes the list
 * from the buffer and calls setIsReferral. Subclasses must implement IReferralNotifierModelBase,
 * because the constructor casts this to it.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.referrals

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ReferralNotifierModelBase : Model<ReferralNotifierData>() {

    protected lateinit var server: ReferralNotifierModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    private val client: IReferralNotifierModelBase

    protected fun initCodecs() {
        server = ReferralNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ReferralNotifierData::class, false)))
        _setIsReferral_usersCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ReferralNotifierData::class, false), false))
    }

    private var modelId: Long = createInt64(1904649067, -739596764)
    // call type: CLIENT
    val _setIsReferralId: Long = createInt64(474883635, -1307823504)
    private lateinit  var _setIsReferral_usersCodec: ICodec // List<ReferralNotifierData>

    override var id: Long = 0

    /**
     * Property initializers and init blocks run in textual order, so modelId is set before
     * initCodecs registers under it. id starts at 0 and is overwritten here.
     */
    init {
        client = this as IReferralNotifierModelBase
        initCodecs()
        id = modelId

    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Unknown method ids match no branch and are ignored.
        when (methodId) {
            _setIsReferralId -> client.setIsReferral(_setIsReferral_usersCodec.decode(protocolBuffer) as List<ReferralNotifierData>)
        }

    }
}
