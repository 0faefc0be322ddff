/*
 * Decodes incoming receiveUrl calls for one client model and passes the decoded string to the
 * subclass through IWarRedirectModelBase. Construction sets the method id, then initCodecs builds
 * the server stub and the string codec, and only after that is id set to modelId. Later, invoke
 * compares each incoming method id with _receiveUrlId.
 */
package projects.tanks.multiplatform.entrance.model.entrance.redirect

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class WarRedirectModelBase() : Model<Unit>() {
    
    private lateinit var _receiveUrl_urlCodec: ICodec
    
    protected lateinit var server: WarRedirectModelServer
    
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IWarRedirectModelBase throws ClassCastException when it is created.
     */
    private val client: IWarRedirectModelBase = this as IWarRedirectModelBase
    
    private var modelId: Long = createInt64(1401901648, 1562179062)
    
    public override var id: Long = 0L
    
    public val _receiveUrlId: Long
    
    init {
        _receiveUrlId = createInt64(1756438771, 337037653)
        initCodecs()
        this.id = modelId
    }
    
    protected final fun initCodecs(): Unit {
        server = WarRedirectModelServer(this)
        _receiveUrl_urlCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }
    
    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
        // Any other method id is ignored, and the buffer is not read.
        if (methodId == _receiveUrlId) {
            client.receiveUrl(_receiveUrl_urlCodec.decode(protocolBuffer) as String)
        }
    }
}
