/*
 * Sends the invite activation request. The invite string is encoded into the model protocol buffer
 * and sent as a space command addressed to the current object.
 */
package projects.tanks.multiplatform.entrance.model.entrance.invite

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class InviteEntranceModelServer(
    private var model: IModel
) {

	private val protocol: IProtocol by ServiceDelegate()
	val _activateInviteId: Long = createInt64(1008500026, 1853720811);
	private var protocolBuffer = Model.modelProtocolBuffer
	private val _activateInvite_inviteCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false));

			
		fun activateInvite(invite: String) {
		val _activateInvite_invite = invite
		_activateInvite_inviteCodec.encode(protocolBuffer, _activateInvite_invite)
		// Model.currentObject supplies the target id and space, so a call made outside a model
		// context throws.
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _activateInviteId, protocolBuffer)
		val space = Model.currentObject.space
			// The flip lets the sender read from the start, and the clear afterwards leaves the
			// buffer empty for the next call.
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
				
}
