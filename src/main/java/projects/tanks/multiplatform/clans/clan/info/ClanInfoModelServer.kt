/*
 * Sends four clan-info changes to the server: flag, minimum rank for adding, incoming-request
 * toggle and description. Each method encodes its one argument with a codec fetched at
 * construction and checks that a current object exists. It then builds a SpaceCommand from that
 * object's id and the method's id, flips the buffer, sends it and clears it. All four methods
 * share one buffer field.
 */
package projects.tanks.multiplatform.clans.clan.info

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class ClanInfoModelServer constructor(private val model: IModel) {

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

  // 64-bit ids built from their high and low 32-bit halves
  val _changeFlagId: Long = 7985443L.shl(32).or(1344518925L.and(0xffffffffL))

  val _changeMinRankForAddClanId: Long = 888363060L.shl(32).or((-1039017893).toLong().and(0xffffffffL))

  val _incomingRequestEnableId: Long = 1864388665L.shl(32).or(1550465963L.and(0xffffffffL))

  val _updateDescriptionId: Long = 201719116L.shl(32).or((-324479452).toLong().and(0xffffffffL))

  /**
   * All four methods write into this buffer, and each clears it after sending so the next call
   * starts from an empty buffer.
   */
  private val protocolBuffer: ProtocolBuffer = Model.Companion.modelProtocolBuffer

  /**
   * Each method has its own codec, matching its parameter type: Long for the flag, Int for the
   * rank index, Boolean for the toggle and String for the description.
   */
  private val _changeFlag_flagIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

  private val _changeMinRankForAddClan_rankIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

  private val _incomingRequestEnable_enabledCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

  private val _updateDescription_descriptionCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

  @ExperimentalUnsignedTypes
  fun changeFlag(flagId: Long) {
    _changeFlag_flagIdCodec.encode(protocolBuffer, flagId)

    // The flag id is already encoded when this check runs. The command targets the current
    // object's id.
    if (Model.Companion.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.Companion.currentObject.id, _changeFlagId, protocolBuffer)
    // flip runs inside also, after the command is built and before sendCommand. This switches the
    // buffer to reading so the encoded argument is what gets sent.
    Model.Companion.currentObject.space.commandSender.sendCommand(command.also { protocolBuffer.flip() })
    protocolBuffer.clear()
  }

  @ExperimentalUnsignedTypes
  fun changeMinRankForAddClan(rankIndex: Int) {
    _changeMinRankForAddClan_rankIndexCodec.encode(protocolBuffer, rankIndex)

    if (Model.Companion.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.Companion.currentObject.id, _changeMinRankForAddClanId, protocolBuffer)
    Model.Companion.currentObject.space.commandSender.sendCommand(command.also { protocolBuffer.flip() })
    protocolBuffer.clear()
  }

  @ExperimentalUnsignedTypes
  fun incomingRequestEnable(enabled: Boolean) {
    _incomingRequestEnable_enabledCodec.encode(protocolBuffer, enabled)

    if (Model.Companion.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.Companion.currentObject.id, _incomingRequestEnableId, protocolBuffer)
    Model.Companion.currentObject.space.commandSender.sendCommand(command.also { protocolBuffer.flip() })
    protocolBuffer.clear()
  }

  @ExperimentalUnsignedTypes
  fun updateDescription(description: String) {
    _updateDescription_descriptionCodec.encode(protocolBuffer, description)

    if (Model.Companion.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val command = SpaceCommand(Model.Companion.currentObject.id, _updateDescriptionId, protocolBuffer)
    Model.Companion.currentObject.space.commandSender.sendCommand(command.also { protocolBuffer.flip() })
    // Clearing after sending resets the shared buffer, so the next method's encode does not append
    // to this call's bytes.
    protocolBuffer.clear()
  }

}
