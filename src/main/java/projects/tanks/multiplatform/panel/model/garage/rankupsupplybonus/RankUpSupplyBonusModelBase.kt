/*
 * Receives rank-up supply bonus alerts from the server and passes them to the subclass. It uses
 * Unit as its constructor data and registers no constructor codec, so it builds only the server
 * stub and the list codec for RankUpSupplyBonusInfo. invoke decodes the list when the alert method
 * id matches.
 */
package projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RankUpSupplyBonusModelBase : Model<Unit>() {

    private lateinit var _showRankUpSupplyBonusAlerts_bonusesCodec: ICodec

    protected lateinit var server: RankUpSupplyBonusModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, so a subclass that does not implement
     * IRankUpSupplyBonusModelBase fails with ClassCastException.
     */
    private val client: IRankUpSupplyBonusModelBase = this as IRankUpSupplyBonusModelBase

    private var modelId: Long = createInt64(1175442844, -1652512683)

    private val _showRankUpSupplyBonusAlertsId: Long = createInt64(1864278356, 1633403965)

    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    fun get_showRankUpSupplyBonusAlertsId(): Long {
        return _showRankUpSupplyBonusAlertsId
    }

    protected fun initCodecs() {
        server = RankUpSupplyBonusModelServer(this)
        _showRankUpSupplyBonusAlerts_bonusesCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RankUpSupplyBonusInfo::class, false), false))
    }

    /**
     * Any method id other than the alert id falls through without reading the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showRankUpSupplyBonusAlertsId) {
            client.showRankUpSupplyBonusAlerts(_showRankUpSupplyBonusAlerts_bonusesCodec.decode(protocolBuffer) as List<RankUpSupplyBonusInfo>)
            return
        }
    }


}
