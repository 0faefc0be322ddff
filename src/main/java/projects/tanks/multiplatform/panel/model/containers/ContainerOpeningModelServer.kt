/*
 * Sends container-related requests to the server for whichever object is Model.currentObject at
 * the time of the call. Each method encodes its arguments into the buffer with codecs built once
 * in init. It then wraps the buffer in a SpaceCommand with the object id and a fixed method id,
 * flips the buffer, sends the command through the object's space and clears the buffer afterwards.
 */
package projects.tanks.multiplatform.panel.model.containers

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum

class ContainerOpeningModelServer(model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  val _getPossibleRewardsId: Long = 5566476396745604239L

  val _openId: Long = 6578426971692404350L

  val _openAllRareContainersId: Long = 3287136366385962871L

  var model: IModel = model

  /**
   * Taken from Model.modelProtocolBuffer when this object is built; each send clears it so the
   * next request starts with no leftover bytes.
   */
  var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

  var _getPossibleRewards_keyTypeCodec: ICodec

  var _open_amountCodec: ICodec

  var _open_keyTypeCodec: ICodec

  fun getPossibleRewards(keyType: KeyTypeEnum) {
    _getPossibleRewards_keyTypeCodec.encode(protocolBuffer, keyType)
    SpaceCommand(Model.currentObject.id, _getPossibleRewardsId,
            protocolBuffer).let {
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(it)
    }
    protocolBuffer.clear()
  }

  fun open(amount: Int, keyType: KeyTypeEnum) {
    // Fields are written in sequence, so swapping these two lines changes the byte layout of the
    // message.
    _open_amountCodec.encode(protocolBuffer, amount)
    _open_keyTypeCodec.encode(protocolBuffer, keyType)
    SpaceCommand(Model.currentObject.id, _openId,
            protocolBuffer).let {
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(it)
    }
    protocolBuffer.clear()
  }

  /**
   * Nothing is written to the buffer, so the command carries only the object id and the method id.
   */
  fun openAllRareContainers() {
    SpaceCommand(Model.currentObject.id, _openAllRareContainersId,
            protocolBuffer).let {
      val space: ISpace = Model.currentObject.space
      protocolBuffer.flip()
      space.commandSender.sendCommand(it)
    }
    protocolBuffer.clear()
  }

  /**
   * Comes after the property declarations, so the protocol delegate is already in place; all three
   * codecs are assigned here, which is why they need no initializer.
   */
  init {
    _getPossibleRewards_keyTypeCodec =
        protocol.getCodec(EnumCodecInfo(
            KeyTypeEnum::class, false))
    _open_amountCodec =
        protocol.getCodec(TypeCodecInfo(
            Int::class, false))
    _open_keyTypeCodec =
        protocol.getCodec(EnumCodecInfo(
            KeyTypeEnum::class, false))
  }
}
