/*
 * Sends the single outgoing method of the pro-pass model. It wraps the buffer held by Model in a
 * SpaceCommand addressed to the current object and hands it to that object's space.
 */
package projects.tanks.multiplatform.battleselect.model.buyabonement

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class BuyProAbonementModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  private var model: IModel
  private var protocolBuffer: ProtocolBuffer
  val _selectProBattlePassId: Long = createInt64(549362390, -1945984908)
  init {
    this.model = model
    // This buffer comes from Model rather than being private. Clearing it after each send leaves
    // it empty for the next caller.
    this.protocolBuffer = Model.modelProtocolBuffer
  }
  fun selectProBattlePass() {
    // Calls are valid only while Model.currentObject is set. Otherwise an Exception is thrown and
    // nothing is sent.
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    // Sends the method call through the command sender of the current object's space
    val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _selectProBattlePassId, protocolBuffer)
    val space: ISpace = Model.currentObject.space
    // flip readies the written bytes for reading before sending. Since no arguments are written,
    // the command carries an empty payload.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }
}
