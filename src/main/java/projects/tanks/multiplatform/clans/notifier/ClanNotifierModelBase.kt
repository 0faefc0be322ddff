/*
 * Receives incoming calls for the clan notifier model. Construction registers a ClanNotifierData
 * constructor codec under modelId and builds a list codec for the same type. For the sendData id,
 * invoke decodes a list with that codec and hands it to the subclass.
 */
package projects.tanks.multiplatform.clans.notifier

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanNotifierModelBase : Model<ClanNotifierData>() {
    /**
     * Assigned in initCodecs, which the init block calls, so it is set before invoke can use it.
     */
    private lateinit var _sendData_userDataCodec: ICodec
    
    protected lateinit var server: ClanNotifierModelServer
    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * Fails with ClassCastException at construction unless the subclass implements
     * IClanNotifierModelBase.
     */
    private val client: IClanNotifierModelBase = this as IClanNotifierModelBase
    
    private var modelId: Long = createInt64(1850785827, -2022019480)
    
    override var id: Long = 0L
    
    val _sendDataId: Long = createInt64(2052398186, -511753871)
    
    init {
        this.initCodecs()
        this.id = modelId
    }
    
    protected fun initCodecs() {
        server = ClanNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanNotifierData::class, false)))
        _sendData_userDataCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ClanNotifierData::class, false), false))
    }
    
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _sendDataId -> {
                // The cast is unchecked, so element types are not verified until the callback
                // reads them; other method ids are ignored.
                val userData: List<ClanNotifierData> = (_sendData_userDataCodec.decode(protocolBuffer)) as List<ClanNotifierData>
                client.sendData(userData)
            }
        }
    }
}
