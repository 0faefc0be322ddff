/*
 * Sends four clan request calls with no arguments (accept, reject, revoke, send) to the server for
 * the object currently in model context. Each method builds a SpaceCommand from that object's id,
 * its own fixed method id and the shared model protocol buffer. It then flips the buffer, passes
 * the command to the object's space command sender and clears the buffer. Calling any of them with
 * no current object throws before anything is sent.
 */
package projects.tanks.multiplatform.clans.panel.foreignclan

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class ForeignClanModelServer(private val model: IModel) {

	private val protocol: IProtocol by ServiceDelegate()

	/**
	 * Each method id is built by createInt64 from two 32-bit halves and tells the receiver which
	 * call the command carries.
	 */
	val _acceptRequestId = createInt64(597277327, 247338170 )

	val _rejectRequestId = createInt64(566860404, -2140933699 )

	val _revokeRequestId = createInt64(564507337, 1859866244 )

	val _sendRequestId = createInt64(1916918059, -1477631238 )

	/**
	 * ClanLoadingPanelModelServer also writes to this same static buffer, so every send must end
	 * with clear to leave it empty for the next caller.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	fun acceptRequest() {
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _acceptRequestId, protocolBuffer)
		val space: ISpace = currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()

	}

	fun rejectRequest() {
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _rejectRequestId, protocolBuffer)
		val space: ISpace = currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()

	}

	fun revokeRequest() {
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _revokeRequestId, protocolBuffer)
		val space: ISpace = currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()

	}

	fun sendRequest() {
		val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _sendRequestId, protocolBuffer)
		val space: ISpace = currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()

	}

}
