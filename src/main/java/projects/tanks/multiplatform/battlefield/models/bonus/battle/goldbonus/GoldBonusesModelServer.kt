/*
 * Keeps the owning model, the protocol service and the shared Model.modelProtocolBuffer. It
 * declares no methods, so it sends nothing to the server.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class GoldBonusesModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	
}
