/*
 * Keeps the owning model, the protocol service and Model.modelProtocolBuffer as it stands at
 * construction. It declares no methods of its own.
 */
package projects.tanks.multiplatform.battleselect.model.battle.team

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class TeamBattleInfoModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	private var model: IModel = model

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
