/*
 * Client-side rank-up bonus alert model that receives showAlert from the server. Construction
 * creates the server proxy and looks up a RankUpBonusAlertItem codec. invoke decodes the item with
 * that codec and passes it to the subclass through IRankUpBonusAlertPanelModelBase.showAlert.
 */
package projects.tanks.multiplatform.panel.model.rankupbonus.alert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RankUpBonusAlertPanelModelBase : Model<Unit>() {
    private lateinit var _showAlert_itemCodec: ICodec

    protected lateinit var server: RankUpBonusAlertPanelModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Subclasses must implement IRankUpBonusAlertPanelModelBase, or this cast throws during
     * construction.
     */
    private val client: IRankUpBonusAlertPanelModelBase = this as IRankUpBonusAlertPanelModelBase
    protected fun initCodecs() {
        server = RankUpBonusAlertPanelModelServer(this)
        _showAlert_itemCodec = protocol.getCodec(TypeCodecInfo(RankUpBonusAlertItem::class, false))
    }
    private var modelId = createInt64(1984500447, -1883224146);
    val _showAlertId = createInt64(653153520, -1625951208);
    override var id = modelId

    /**
     * Placed after the protocol delegate because initCodecs reads protocol, and initializers run
     * in declaration order.
     */
    init {
        initCodecs()
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Method ids other than _showAlertId are ignored without reading the buffer.
        when(methodId) {
            _showAlertId -> client.showAlert(_showAlert_itemCodec.decode(protocolBuffer) as RankUpBonusAlertItem)
        }
    }
    
}
