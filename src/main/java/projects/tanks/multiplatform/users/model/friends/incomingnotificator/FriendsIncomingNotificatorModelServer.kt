/*
 * Sends the outgoing remove call. The user id is encoded into the shared model protocol buffer and
 * wrapped in a SpaceCommand addressed to Model.currentObject. That object's space sender then
 * sends it, so callers must call remove while a current object is set.
 */
package projects.tanks.multiplatform.users.model.friends.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class FriendsIncomingNotificatorModelServer(
  model: IModel,
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  public val _removeId: Long = createInt64(848767568, -2110445115)

  private var model: IModel = model

  /**
   * This is Model.modelProtocolBuffer, which other models share, so it is not owned here and is
   * cleared after every send.
   */
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  private var _remove_userIdCodec: ICodec =
      protocol.getCodec(TypeCodecInfo(Long::class, false))

  // Encodes the user id and sends the call through the current object's space.
  public fun remove(userId: Long) {
    _remove_userIdCodec.encode(protocolBuffer, userId)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _removeId, protocolBuffer)
    val space: ISpace = Model.currentObject.space
    // Flip makes the encoded bytes readable for the sender, and the clear after sending leaves the
    // buffer empty for the next call.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }
}
