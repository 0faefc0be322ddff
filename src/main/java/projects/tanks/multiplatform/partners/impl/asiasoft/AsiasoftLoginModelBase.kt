/*
 * Client side of the Asiasoft login model. Construction registers a codec for AsiasoftLoginCC
 * constructor data and prepares a string codec. After that, invoke routes incoming method ids to
 * the IAsiasoftLoginModelBase callbacks that the subclass supplies. Because initCodecs runs inside
 * init, the protocol and modelRegistry services must resolve when the object is built.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AsiasoftLoginModelBase(

) : Model<AsiasoftLoginCC>() {
    val _gotoInitialUrlId : Long = createInt64(341705782, 434846708)
    val _gotoUrlId : Long = createInt64(1221568909, 812989734)

    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()

    private val client: IAsiasoftLoginModelBase
    protected lateinit var server: AsiasoftLoginModelServer

    private lateinit var _gotoUrl_urlCodec : ICodec

    private var modelId: Long = createInt64(207007060, 1485489233)

    override var id: Long = 0
    init {
        client = this as IAsiasoftLoginModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = AsiasoftLoginModelServer(this)
        // The codec is keyed by modelId, which is set before this call; id receives the same value
        // only after initCodecs returns.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(AsiasoftLoginCC::class, false)))
        _gotoUrl_urlCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Unknown ids fall through with no effect. gotoInitialUrl reads nothing from the buffer,
        // while gotoUrl decodes one non-nullable string as its URL.
        if (methodId == _gotoInitialUrlId)
        {
            client.gotoInitialUrl()
        } else if (methodId == _gotoUrlId)
        {
            client.gotoUrl((_gotoUrl_urlCodec.decode(protocolBuffer) as String))
        }
    }
}
