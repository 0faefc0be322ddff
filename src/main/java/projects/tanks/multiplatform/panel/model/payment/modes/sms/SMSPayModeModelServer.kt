/*
 * Sends the SMS payment mode's two outgoing calls to the server. Each call encodes its single
 * argument into the buffer taken from Model.modelProtocolBuffer. It then wraps that buffer in a
 * SpaceCommand addressed by the current object's id and the method id, and hands it to the command
 * sender of that object's space. Both calls need Model.currentObject to be set, or they throw.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.sms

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

public class SMSPayModeModelServer(
  private var model: IModel
) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  public val _getNumbersId: Long = createInt64(624215912, -359386284)
  public val _getOperatorsId: Long = createInt64(1423929292, 1785600561)
  /**
   * The buffer comes from Model rather than being created here, so one call's encode, send and
   * clear must finish before another call writes to it.
   */
  private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
  private var _getNumbers_operatorIdCodec: ICodec =
      protocol.getCodec(TypeCodecInfo(Int::class, false))
  private var _getOperators_countryIdCodec: ICodec =
      protocol.getCodec(TypeCodecInfo(String::class, false))


  public fun getNumbers(operatorId: Int): Unit {
    _getNumbers_operatorIdCodec.encode(protocolBuffer, operatorId)
    if(Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val _command: SpaceCommand = SpaceCommand(Model.currentObject.id, _getNumbersId, protocolBuffer)
    val space: ISpace = Model.currentObject.space
    // flip switches the buffer from writing to reading so the sender sees the encoded bytes, and
    // clear afterwards empties it for the next call.
    protocolBuffer.flip()
    space.commandSender.sendCommand(_command)
    protocolBuffer.clear()

  }

  public fun getOperators(countryId: String): Unit {
    _getOperators_countryIdCodec.encode(protocolBuffer, countryId)
    if(Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    }
    val _command: SpaceCommand = SpaceCommand(Model.currentObject.id, _getOperatorsId, protocolBuffer)
    val space: ISpace = Model.currentObject.space
    protocolBuffer.flip()
    space.commandSender.sendCommand(_command)
    protocolBuffer.clear()

  }
}
