/*
 * Outgoing side of the rank-up bonus alert model. It holds the model and the buffer from
 * Model.modelProtocolBuffer but defines no methods that send commands.
 */
package projects.tanks.multiplatform.panel.model.rankupbonus.alert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class RankUpBonusAlertPanelModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
