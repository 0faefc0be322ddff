/*
 * Server-side handle for a GameDesire model, holding the owning model, the protocol service and
 * the buffer shared through Model.modelProtocolBuffer.
 */
package projects.tanks.multiplatform.partners.impl.gamedisare

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class GameDesireModelServer(private var model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	private var protocolBuffer = Model.modelProtocolBuffer
}
