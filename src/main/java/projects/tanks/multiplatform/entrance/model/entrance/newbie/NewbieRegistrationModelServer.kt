/*
 * Sends the mark-user-as-newbie request as a space command with no arguments. It takes its target
 * and space from Model.currentObject and its method id from a fixed constant. It writes through
 * the shared Model.modelProtocolBuffer, flipping the buffer before the send and clearing it after.
 */
package projects.tanks.multiplatform.entrance.model.entrance.newbie

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewbieRegistrationModelServer(private var model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  val _markUserAsNewbieId: Long = createInt64(1894624272, 1244277548)
  
  private var protocolBuffer: ProtocolBuffer

  
  init {
    // Uses the buffer shared through Model, not a private one.
    this.protocolBuffer = Model.modelProtocolBuffer
  }
  
  @Throws(Throwable::class)
  public fun markUserAsNewbie() {
    // Without a current object there is no id or space to address.
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val spaceCommand: SpaceCommand = SpaceCommand(Model.currentObject.id, _markUserAsNewbieId, this.protocolBuffer)
    val space: ISpace = Model.currentObject.space
    // Flips the buffer so the sender reads it; no arguments are written.
    this.protocolBuffer.flip()
    space.commandSender.sendCommand(spaceCommand)
    // Resets the shared buffer for the next command.
    this.protocolBuffer.clear()
  }
}
