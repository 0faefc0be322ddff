/*
 * Keeps the model, the protocol service and the shared model protocol buffer; it is created by the
 * model base during initCodecs.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class MatchmakingGroupNotifyModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	private var model = model
	private var protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer

}
