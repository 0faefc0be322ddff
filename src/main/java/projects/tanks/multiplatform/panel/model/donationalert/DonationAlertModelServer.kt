/*
 * Sends donation-alert commands to the server for the object in Model.currentObject. Each method
 * encodes its arguments into Model.modelProtocolBuffer using codecs fetched at construction. It
 * then wraps them in a SpaceCommand addressed by object id and method id, flips the buffer, sends
 * it through the object's space and clears the buffer.
 */
package projects.tanks.multiplatform.panel.model.donationalert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class DonationAlertModelServer(
	private var model:IModel
) {
	private val protocol:IProtocol by ServiceDelegate(IProtocol::class)
	
	fun confirm(
		time:Long
	) {
		_confirm_timeCodec.encode(protocolBuffer, time)
		Model.currentObject?.also {
			val command = SpaceCommand(it.id, _confirmId, protocolBuffer)
			val space = it.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
		} ?: run {
			throw Exception("Execute method without model context.")
		}
		protocolBuffer.clear()
	}
	
	fun confirmWithEmail(
		time:Long,
		email:String
	) {
		// Time is encoded before email; this write order is the order in which the arguments
		// travel.
		_confirmWithEmail_timeCodec.encode(protocolBuffer, time)
		_confirmWithEmail_emailCodec.encode(protocolBuffer, email)
		Model.currentObject?.also {
			val command = SpaceCommand(it.id, _confirmWithEmailId, protocolBuffer)
			val space = it.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
		} ?: run {
			throw Exception("Execute method without model context.")
		}
		protocolBuffer.clear()
	}
	
	fun validateEmail(
		email:String
	) {
		_validateEmail_emailCodec.encode(protocolBuffer, email)
		Model.currentObject?.also {
			val command = SpaceCommand(it.id, _validateEmailId, protocolBuffer)
			val space = it.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
		} ?: run {
			throw Exception("Execute method without model context.")
		}
		protocolBuffer.clear()
	}
	
	/**
	 * The buffer comes from Model and is not created per instance, so encode, send and clear for
	 * one command must finish before another command is written.
	 */
	private var protocolBuffer:ProtocolBuffer = Model.modelProtocolBuffer
	
	val _confirmId:Long = createInt64(938311383, 322743647)
	
	val _confirmWithEmailId:Long = createInt64(1212563039, -983677993)
	
	val _validateEmailId:Long = createInt64(1600620010, 1076269957)
	
	/**
	 * These initializers call protocol, whose delegate is declared above, so every codec is
	 * fetched once per instance at construction.
	 */
	private var _confirm_timeCodec:ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	
	private var _confirmWithEmail_timeCodec:ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	
	private var _confirmWithEmail_emailCodec:ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	
	private var _validateEmail_emailCodec:ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
}
