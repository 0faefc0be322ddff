/*
 * Sends the client-to-server dependeciesLoaded call for the dispatcher model. The callback
 * identifier is encoded into the shared model protocol buffer. That buffer is wrapped in a
 * SpaceCommand addressed to the current object and sent through that object's space command
 * sender.
 */
package platform.multiplatform.core.general.spaces.loading.dispatcher

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Generated
 */
open class DispatcherModelServer(
	private var model: IModel
) {
	/**
	 * Протокол кодирования.
	 */
	private val protocol: IProtocol by ServiceDelegate()

	/**
	 * Буфер протокола, в котором содержится кодированное сообщение.
	 */
	private var protocolBuffer = Model.modelProtocolBuffer

	/**
	 * Идентификатор метода dependeciesLoaded.
	 */
	val _dependeciesLoadedId = createInt64(423004956, 1791645716)

	/**
	 * Кодек первого аргумента метода dependeciesLoaded.
	 */
	private var _dependeciesLoaded_callbackIdCodec: ICodec

	init {
		_dependeciesLoaded_callbackIdCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
	}

	/**
	 * Отправляет метод dependeciesLoaded.
	 */
	fun dependeciesLoaded(callbackId: Int) {
		// The argument is written before the context check, so it is already in the buffer if the
		// check below throws.
		_dependeciesLoaded_callbackIdCodec.encode(protocolBuffer, callbackId)
		val currentObject = Model.currentObject
        // The call must be made while a model object is current, because the command needs that
        // object's id and space.
        if (currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(currentObject.id, _dependeciesLoadedId, protocolBuffer)
		// Flipping turns the buffer from writing to reading before it is sent.
		protocolBuffer.flip()
		currentObject.space.commandSender.sendCommand(command)
		// Clearing resets the shared buffer for the next encoded call.
		protocolBuffer.clear()
	}
}
