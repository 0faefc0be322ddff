/*
 * Sends the group reminder model's giveBonus call to the server as a command for the current
 * object, using the shared model buffer. It throws when no current object is set.
 */
package projects.tanks.multiplatform.panel.model.socialnetwork.notification

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.types.createInt64

open class SNGroupReminderModelServer(
  private var model : IModel
) {
  private val protocol : IProtocol by ServiceDelegate()

  val _giveBonusId = createInt64(2062690653,-1269347575)

  private var protocolBuffer = Model.modelProtocolBuffer
  

  

  fun giveBonus() {
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val command = SpaceCommand(Model.currentObject.id, _giveBonusId, protocolBuffer)
    val space = Model.currentObject.space
    protocolBuffer.flip()

    space.commandSender.sendCommand(command)
    // Clearing the buffer after the send leaves the shared buffer empty for the next call.
    protocolBuffer.clear()
  }
}
