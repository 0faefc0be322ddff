/*
 * Encodes clan creation and validation requests and sends them as SpaceCommands addressed to
 * Model.currentObject. Each method writes its arguments into the shared Model.modelProtocolBuffer,
 * using codecs fetched once at construction. It then builds the command, flips the buffer for
 * reading, sends it, and clears the buffer for the next call. Calling any method while no current
 * object is set throws an exception instead of sending.
 */
package projects.tanks.multiplatform.clans.space.createclan

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

// Клиент для отправки сообщений на сервер.
class ClanCreateModelServer(model: IModel) {

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	val _createClanId: Long = createInt64(153047394, 1401385547)
	val _validateNameId: Long = createInt64(940455925, -1899445316)
	val _validateTagId: Long = createInt64(445979284, 1324195135)
	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	private val _createClan_nameCodec:  ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	private val _createClan_tagCodec:  ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	private val _createClan_flagIdCodec:  ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
	private val _validateName_nameCodec:  ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	private val _validateTag_tagCodec:  ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

	fun createClan(name: String, tag: String, flagId: Long) {
		// The arguments go on the wire in the order name, tag, flagId, which is set by the order
		// of these three encode calls.
		_createClan_nameCodec.encode(protocolBuffer, name)
		_createClan_tagCodec.encode(protocolBuffer, tag)
		_createClan_flagIdCodec.encode(protocolBuffer, flagId)
		val current = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(current.id, _createClanId, protocolBuffer)
		val space = current.space
		// flip turns the written bytes into readable content for the sender. clear afterwards
		// empties the buffer, because every holder of Model.modelProtocolBuffer writes into this
		// same buffer.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	// Проверка валидности названия
	fun validateName(name: String) {
		_validateName_nameCodec.encode(protocolBuffer, name)
		val current = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(current.id, _validateNameId, protocolBuffer)
		val space = current.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	// Проверка валидности тега
	fun validateTag(tag: String) {
		_validateTag_tagCodec.encode(protocolBuffer, tag)
		val current = Model.currentObject ?: throw Exception("Execute method without model context.")
		val command = SpaceCommand(current.id, _validateTagId, protocolBuffer)
		val space = current.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

}
