/*
 * Sends the lootbox "showed" notification to the server for whichever object is currently in model
 * context. It uses no arguments and needs no state besides the protocol buffer taken from Model.
 */
package projects.tanks.multiplatform.panel.model.videoads.containers

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class VideoAdsMobileLootBoxModelServer(model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	
	/**
	 * Throws if called outside a model context. Nothing is written before flip, so the command
	 * carries no arguments. Clearing the buffer after sending leaves it empty for the next call.
	 */
	fun showed() {
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _showedId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	val _showedId: Long = createInt64(1804020510, -1424776230)
	private var model: IModel = model
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
