/*
 * Sends outgoing battle-invite calls as space commands for the current model object. Each method
 * writes its arguments into one shared model buffer through its own codecs and requires a current
 * object from Model. It builds a SpaceCommand from that object's id and the method id, flips the
 * buffer, sends the command through the object's space, then clears the buffer.
 */
package projects.tanks.multiplatform.panel.model.battleinvite

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BattleInviteModelServer(
		private val model: IModel
) {
	
	private val protocol: IProtocol by ServiceDelegate()
	
	val _acceptId: Long = createInt64(1799162084, 1319475295)
	
	val _inviteId: Long = createInt64(1799162084, 1079713374)
	
	val _rejectId: Long = createInt64(1799162084, 830724552)
	
	/**
	 * Taken from Model when this sender is built and reused by all three methods, so the calls
	 * must not interleave.
	 */
	private val protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()
	
	private val _accept_senderCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	private val _invite_receiverCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	private val _invite_battleIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	private val _reject_senderCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	
	@Throws(Throwable::class)
	fun accept(sender: Long) {
		_accept_senderCodec.encode(protocolBuffer, sender)
		// Without a current object there is no id or space to address the command to, so the
		// method throws instead of sending.
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		} else {
			val command: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _acceptId, protocolBuffer)
			val space: ISpace = Model.getCurrentObject().space
			// The command already holds this buffer, so flipping here makes the written bytes
			// readable before the send. Clearing afterwards resets the buffer for the next call.
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
	}
	
	@Throws(Throwable::class)
	fun invite(receiver: Long, battleId: Long) {
		// receiver is written before battleId, so the reading side must decode them in that same
		// order.
		_invite_receiverCodec.encode(protocolBuffer, receiver)
		_invite_battleIdCodec.encode(protocolBuffer, battleId)
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		} else {
			val command: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _inviteId, protocolBuffer)
			val space: ISpace = Model.getCurrentObject().space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
	}
	
	fun reject(sender: Long) {
		_reject_senderCodec.encode(protocolBuffer, sender)
		if (Model.getCurrentObject() == null) {
			throw Exception("Execute method without model context.")
		} else {
			val command: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _rejectId, protocolBuffer)
			val space: ISpace = Model.getCurrentObject().space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
	}
	
}
