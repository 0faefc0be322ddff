/*
 * Keeps the model it serves, the protocol service and the static Model.modelProtocolBuffer, and
 * defines no methods of its own.
 */
package projects.tanks.multiplatform.clans.clan.clanmembersdata

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ClanMembersDataModelServer(private val model: IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	
}
