/*
 * Outgoing side for the stars model: it keeps the owning model and Model.modelProtocolBuffer but
 * defines no commands to send.
 */
package projects.tanks.multiplatform.panel.model.challenge.stars

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class StarsInfoModelServer(
	private var model:IModel
) {
	private val protocol:IProtocol by ServiceDelegate(IProtocol::class)
	
	private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
}
