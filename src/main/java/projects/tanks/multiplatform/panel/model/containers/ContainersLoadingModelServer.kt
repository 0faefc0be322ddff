/*
 * Sends the argument-free loadContainers request for whichever object is Model.currentObject when
 * called, using the buffer taken from Model.modelProtocolBuffer at construction. The buffer is
 * flipped just before sending and cleared afterwards, so it is empty for the next request.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ContainersLoadingModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val _loadContainersId: Long = 3404346576151847375L

  var model: IModel = model

  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  fun loadContainers() {
    SpaceCommand(Model.currentObject.id, _loadContainersId,
            protocolBuffer).let {
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(it)
    }
    protocolBuffer.clear()
  }
}
