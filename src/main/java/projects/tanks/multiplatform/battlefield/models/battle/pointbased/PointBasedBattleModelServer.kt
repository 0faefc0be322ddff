/*
 * Sends client-to-server calls for the point-based battle model. Each method writes its arguments
 * into the shared model protocol buffer and wraps that buffer in a SpaceCommand addressed to the
 * current object. It then flips the buffer, sends the command through the object's space and
 * clears the buffer for the next call.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased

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

public open class PointBasedBattleModelServer(model: IModel) {
  private var model: IModel

  private var protocolBuffer: ProtocolBuffer

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  public val _ballTouchedId: Long = createInt64(425450659, 1548963791)

  private var _ballTouched_flagIdCodec: ICodec

  public val _dropFlagCommandId: Long = createInt64(853121217, -1921212032)

  public fun ballTouched(flagId: Int) {
    _ballTouched_flagIdCodec.encode(protocolBuffer, flagId)
    // A current object is required as context; without one the method throws instead of sending.
    if (Model.currentObject != null) {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _ballTouchedId, protocolBuffer)
      val space: ISpace = Model.currentObject.space
      // The buffer is flipped after the command captures it and before sending, then cleared once
      // sending returns, so the shared buffer starts empty for the next call.
      protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      protocolBuffer.clear()
    } else {
      throw Exception("Execute method without model context.")
    }
  }

  /**
   * Writes no arguments, so only the method id and the object id identify this call.
   */
  public fun dropFlagCommand() {
    if (Model.currentObject != null) {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _dropFlagCommandId, protocolBuffer)
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      protocolBuffer.clear()
    } else {
      throw Exception("Execute method without model context.")
    }
  }

  init {
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
    // The flag id for ballTouched is encoded with a non-nullable Int codec.
    _ballTouched_flagIdCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  }
}
