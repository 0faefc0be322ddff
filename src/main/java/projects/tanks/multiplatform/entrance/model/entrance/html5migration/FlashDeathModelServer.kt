/*
 * Sends the requestHtmlLink call for the current object. It builds a SpaceCommand with that
 * object's id, the method id and the shared model protocol buffer, then sends it through the
 * object's space.
 */
package projects.tanks.multiplatform.entrance.model.entrance.html5migration

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class FlashDeathModelServer(
  private var model: IModel,
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  val _requestHtmlLinkId = 707041713659049649L

  private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

  fun requestHtmlLink() {
    val command =
        SpaceCommand(Model.getCurrentObject().id, _requestHtmlLinkId, protocolBuffer)
    val space: ISpace = Model.getCurrentObject().getSpace()
    // No arguments are written; flipping after building the command and before sending readies the
    // buffer for reading.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    // Clearing afterwards leaves the shared buffer empty for the next call.
    protocolBuffer.clear()
  }
}
