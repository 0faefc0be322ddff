/*
 * Receives rank availability data from the server. At construction the model sets its ids, creates
 * its server-call helper and looks up the AvailabilityByRankData codec. invoke then decodes each
 * matching incoming call and passes the result to the subclass. Subclasses implement
 * setAvailableItemsByRank to react to that data.
 */
package projects.tanks.multiplatform.panel.model.rankavailabilities

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class AvailabilityByRankModelBase : Model<Unit>() {
    private var modelId : Long
    override var id : Long
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    private val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    public lateinit var server : AvailabilityByRankModelServer
    val _setAvailableItemsByRankId : Long
    private lateinit var _setAvailableItemsByRank_dataCodec : ICodec

    init {
        modelId = 4213339242043451011L
        _setAvailableItemsByRankId = 3293406738215050844L
        // initCodecs needs the protocol service and runs after both ids are assigned; id takes the
        // model id last.
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = AvailabilityByRankModelServer(this)
        _setAvailableItemsByRank_dataCodec = protocol.getCodec(TypeCodecInfo(AvailabilityByRankData::class ,false))
    }

    /**
     * A call with any other method id falls through the when and is ignored without reading the
     * buffer.
     */
    override operator fun invoke(methodId : Long , protocolBuffer : ProtocolBuffer) {
        when (methodId) {
            _setAvailableItemsByRankId -> {
                var data = _setAvailableItemsByRank_dataCodec.decode(protocolBuffer) as AvailabilityByRankData
                setAvailableItemsByRank(data)
                return
            }
        }
    }

    abstract fun setAvailableItemsByRank(data : AvailabilityByRankData) : Unit
}
