/*
 * Encodes the clan panel's outgoing call into the shared model buffer and sends it as a space
 * command for the current object. The constructor resolves the Long codec once. sendInviteToClan
 * writes the argument, wraps the buffer in a command, flips the buffer for reading, sends it and
 * then clears it for the next call.
 */
package projects.tanks.multiplatform.clans.panel.clanpanel

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class ClanPanelModelServer constructor(
    private var model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate()

    val _sendInviteToClanId: Long
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _sendInviteToClan_userIdCodec: ICodec

    init {
		_sendInviteToClanId = createInt64(140074797, -2125952903)
		_sendInviteToClan_userIdCodec = this.protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    fun sendInviteToClan(userId: Long) {
        this._sendInviteToClan_userIdCodec.encode(protocolBuffer, userId)
        // Model.currentObject supplies both the object id and the space, so the method must run
        // inside a model context.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(
            Model.currentObject.id,
            _sendInviteToClanId,
            protocolBuffer
        )
		val space = Model.currentObject.space
		// Flipping switches the buffer from writing to reading, so the sender reads from the start
		// up to the encoded bytes.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		// Clearing resets the shared buffer so the next call encodes from an empty position.
		protocolBuffer.clear()
    }

}
