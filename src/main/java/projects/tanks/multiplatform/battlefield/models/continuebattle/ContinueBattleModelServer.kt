/*
 * Sends the continue-battle call, which takes no arguments, for the current model object over that
 * object's space. The shared model buffer is passed to the command, flipped, sent and then
 * cleared, so each call reuses it.
 */
package projects.tanks.multiplatform.battlefield.models.continuebattle

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class ContinueBattleModelServer(
	private var model: IModel
) {
	private val protocol: IProtocol by ServiceDelegate()
	val _continueBattleId: Long = createInt64(1408707863, 1141340995)

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer


	fun continueBattle(
	) {
		// Without a current object there is no target id or space to send to.
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}


		val command = SpaceCommand(Model.currentObject.id, _continueBattleId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
