/*
 * Sends the pong call for whichever object is the current model context. It wraps
 * Model.modelProtocolBuffer in a SpaceCommand with the pong method id and passes it to that
 * object's space command sender. No arguments are written, so only the object id and method id
 * identify the call.
 */
package projects.tanks.multiplatform.battleservice.model.latency

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

class LatencyModelServer(
  model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  private var model: IModel
  val _pongId: Long
  private var protocolBuffer: ProtocolBuffer
  init {
    this._pongId = createInt64(332422444, 557729256)
    this.model = model
    protocolBuffer = Model.modelProtocolBuffer
  }
  fun pong() {
    // pong may only be called while a model context is active; otherwise it throws before anything
    // is sent.
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _pongId, protocolBuffer)
    val space = Model.currentObject.space
    // The command holds the buffer itself rather than a copy of its bytes, so the flip must happen
    // before sendCommand and the clear only after it.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }
}
