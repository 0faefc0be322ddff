/*
 * Keeps the model it serves, the protocol service and the static Model.modelProtocolBuffer, and
 * defines no methods of its own.
 */
package projects.tanks.multiplatform.clans.clan.incoming

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ClanIncomingModelServer(private val model: IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	
}
