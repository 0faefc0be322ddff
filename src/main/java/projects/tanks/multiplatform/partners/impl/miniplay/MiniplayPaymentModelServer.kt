/*
 * Sends the getPaymentData request for a shop item. Each call encodes the id into the shared
 * Model.modelProtocolBuffer and wraps it in a SpaceCommand addressed to the current object. It
 * then sends the command through that object's space and clears the buffer. Model.currentObject
 * must be set when the call is made.
 */
package projects.tanks.multiplatform.partners.impl.miniplay

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MiniplayPaymentModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val _getPaymentDataId: Long = createInt64(1694971044, 1893806763)

  private var model: IModel

  private var protocolBuffer: ProtocolBuffer

  private var _getPaymentData_shopItemIdCodec: ICodec

  init {
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
    this._getPaymentData_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
  }

  fun getPaymentData(shopItemId: Long) {
    _getPaymentData_shopItemIdCodec.encode(protocolBuffer, shopItemId)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    // The command carries the current object's id and this method's id, with the buffer as its
    // payload.
    val command = SpaceCommand(Model.currentObject.id, _getPaymentDataId, protocolBuffer)
    val space = Model.currentObject.space
    // Flipping switches the buffer from writing to reading, so the sender sees the encoded id from
    // the start. The clear afterwards empties it for the next call.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }
}
