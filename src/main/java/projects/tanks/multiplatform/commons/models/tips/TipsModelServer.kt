/*
 * Sends the tips model's nextTip call to the server for the object currently in model context, and
 * throws when there is none. The command wraps the shared model protocol buffer, which is flipped
 * before sending.
 */
package projects.tanks.multiplatform.commons.models.tips

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class TipsModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()

	val _nextTipId: Long = createInt64(1606027120, -34106692)
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    @Suppress("FunctionName")
	fun nextTip() {
		if (Model.currentObject != null) {
			val command = SpaceCommand(Model.currentObject.id, _nextTipId, protocolBuffer)

			val space: ISpace = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			// Clears the shared buffer so the next command written to it starts empty.
			protocolBuffer.clear()
		} else {
			throw Exception("Execute method without model context.")
		}
	}

}
