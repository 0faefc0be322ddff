/*
 * Sends the three argument-free confirmation commands from the alert model back to the server.
 * Each method needs a current model object and uses its id and space to address the command. All
 * three share Model.modelProtocolBuffer.
 */
package projects.tanks.multiplatform.panel.model.premiumaccount.alert

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class PremiumAccountAlertModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate<IProtocol>()
	val _confirmShowNotificationCompletionPremiumId: Long = createInt64(560873126, 327330396)
	val _confirmShowReminderCompletionPremiumId: Long = createInt64(949918204, 289867701)
	val _confirmShowWelcomeAlertId: Long = createInt64(1747841083, -1515647086)
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	fun confirmShowNotificationCompletionPremium() {
    // The confirmations can only be sent inside a model context, because the current object
    // provides the target id and the space to send through.
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val command = SpaceCommand(Model.currentObject.id, _confirmShowNotificationCompletionPremiumId, protocolBuffer)
		val space = Model.currentObject.space

    // No arguments are written, so the shared buffer is flipped empty before sending. Clearing it
    // afterwards lets the next call start fresh.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }

	fun confirmShowReminderCompletionPremium() {
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val command = SpaceCommand(Model.currentObject.id, _confirmShowReminderCompletionPremiumId, protocolBuffer)
		val space = Model.currentObject.space

    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }

	fun confirmShowWelcomeAlert() {
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val command = SpaceCommand(Model.currentObject.id, _confirmShowWelcomeAlertId, protocolBuffer)
		val space = Model.currentObject.space

    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }

}
