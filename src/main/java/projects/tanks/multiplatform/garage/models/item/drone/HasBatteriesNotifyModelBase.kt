/*
 * Receives battery-state notifications for a client model. Construction registers the
 * HasBatteriesNotifyCC codec as this model id's construction-data codec and fetches a Boolean
 * codec. invoke uses that codec to decode the flag and passes it to the subclass's
 * setHasBatteries. The init block runs initCodecs, so the codec is always set before invoke can
 * use it.
 */
package projects.tanks.multiplatform.garage.models.item.drone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class HasBatteriesNotifyModelBase() : Model<HasBatteriesNotifyCC>() {
    private lateinit var _setHasBatteries_hasBatteriesCodec : ICodec
	
    lateinit protected var server : HasBatteriesNotifyModelServer
    val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
	
    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	
    /**
     * This cast happens at construction, so a subclass that does not implement
     * IHasBatteriesNotifyModelBase fails here with ClassCastException.
     */
    private val client : IHasBatteriesNotifyModelBase = this as IHasBatteriesNotifyModelBase
	
    private var modelId:Long = createInt64(563557196, -1799629517)
	
    override var id: Long = 0
    val _setHasBatteriesId: Long = createInt64(1519071544, -862454895)
    init {
        initCodecs()
        id = modelId
    }
	
    protected fun initCodecs() {
        server = HasBatteriesNotifyModelServer(this)
        // Needs the protocol and registry services to be available as soon as the object is
        // constructed.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(HasBatteriesNotifyCC::class, false)))
        _setHasBatteries_hasBatteriesCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }
	
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
        // Any method id other than _setHasBatteriesId is ignored without reading the buffer.
        when (methodId) {
            _setHasBatteriesId -> {
                var hasBatteries:Boolean
                val _setHasBatteries_hasBatteriesCodecLoc = _setHasBatteries_hasBatteriesCodec
                hasBatteries = _setHasBatteries_hasBatteriesCodecLoc.decode(protocolBuffer) as Boolean
                client.setHasBatteries(hasBatteries)
            }
        }
    }
}
