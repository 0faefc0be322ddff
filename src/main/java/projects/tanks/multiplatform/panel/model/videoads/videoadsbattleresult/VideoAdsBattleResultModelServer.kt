/*
 * Sends the battle-result "showed" notification to the server for the object currently in model
 * context. It writes no arguments, uses the buffer taken from Model, and clears that buffer after
 * each send.
 */
package projects.tanks.multiplatform.panel.model.videoads.videoadsbattleresult

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VideoAdsBattleResultModelServer(model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	
	/**
	 * Throws if called outside a model context. The command is built around the buffer first; the
	 * buffer is then flipped for reading, sent, and cleared for the next call.
	 */
	fun showed() {
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _showedId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	val _showedId: Long = createInt64(685813516, -497106284)
	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
