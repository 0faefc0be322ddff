/*
 * Sends the userAcceptedRules call for the current object to the server through that object's
 * space. No arguments are written, so the shared model buffer is flipped, sent with the command
 * and then cleared, leaving it empty for the next caller.
 */
package projects.tanks.multiplatform.panel.model.rulesupdate.showing

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class RulesUpdateShowingModelServer(private var model: IModel) {

  val _userAcceptedRulesId: Long = createInt64(1030475044, 1810667908)

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  fun userAcceptedRules() {
    // Precondition: a current object must be set, otherwise this throws before anything is sent.
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.currentObject.id, _userAcceptedRulesId, protocolBuffer)
    val space:ISpace = Model.currentObject.space
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    // The buffer comes from Model.modelProtocolBuffer and is shared, so it is cleared once the
    // command has been sent.
    protocolBuffer.clear()
  }

}
