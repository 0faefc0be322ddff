/*
 * Sends the remove call for the object currently in model context. The user id is encoded into the
 * shared model buffer and wrapped in a SpaceCommand with the remove method id. The buffer is then
 * flipped for reading, sent, and cleared for the next call.
 */
package projects.tanks.multiplatform.clans.clan.incomingnotificator

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class ClanIncomingNotificatorModelServer constructor(private val model: IModel) {

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  // 64-bit id built from its high and low 32-bit halves
  val _removeId: Long = 1686269419L.shl(32).or(2119469073L.and(0xffffffffL))

  private val protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer

  private val _remove_userIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

  @ExperimentalUnsignedTypes
  fun remove(userId: Long) {
    _remove_userIdCodec.encode(protocolBuffer, userId)

    // The user id is already encoded into the buffer when this check runs. The command is
    // addressed to the current object's id.
    if (Model.Companion.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.Companion.currentObject.id, _removeId, protocolBuffer)
    // Inside also, flip runs after the command is built but before sendCommand. It switches the
    // buffer from writing to reading, so the sender sees the encoded bytes.
    Model.Companion.currentObject.space.commandSender.sendCommand(command.also { protocolBuffer.flip() })
    protocolBuffer.clear()
  }

}
