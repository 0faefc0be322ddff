/*
 * Sends the deleteRewards request for the object that is Model.currentObject at call time. No
 * arguments are encoded, so the command holds only the object id and the method id. The buffer is
 * flipped before sending and cleared afterwards.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class ContainersConversionInfoModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val _deleteRewardsId: Long = 8828671168883087484L

  var model: IModel = model

  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  fun deleteRewards() {
    SpaceCommand(Model.currentObject.id, _deleteRewardsId,
            protocolBuffer).let {
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(it)
    }
    protocolBuffer.clear()
  }
}
