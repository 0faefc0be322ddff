/*
 * Keeps the model it was created for, a protocol service resolved through ServiceDelegate and the
 * shared Model.modelProtocolBuffer; it declares no methods that use them.
 */
package projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class RankUpSupplyBonusModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
