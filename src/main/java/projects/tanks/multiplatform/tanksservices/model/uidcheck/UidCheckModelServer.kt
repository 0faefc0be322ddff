/*
 * Sends uid validation requests from the client to the server. The uid is encoded into the shared
 * model buffer and wrapped in a space command addressed to the current object and this method id.
 * The command is then sent through that object's space.
 */
package projects.tanks.multiplatform.tanksservices.model.uidcheck

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UidCheckModelServer(model: IModel) {
  private val protocol by ServiceDelegate<IProtocol>()

  val _validateUidId: Long = createInt64(668941246, -1113168476)

  private val model: IModel

  private val protocolBuffer: ProtocolBuffer

  private val _validateUid_uidCodec: ICodec

  /**
   * Model.currentObject must be set or this throws. flip makes the written bytes readable before
   * sending, and clear resets the shared buffer for the next call.
   */
  fun validateUid(uid: String) {
    _validateUid_uidCodec.encode(protocolBuffer, uid)
    val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")
    val spaceCommand = SpaceCommand(currentObject.id, _validateUidId, protocolBuffer)
    val space = currentObject.space
    protocolBuffer.flip()
    space.commandSender.sendCommand(spaceCommand)
    protocolBuffer.clear()
  }

  init {
    this.model = model
    protocolBuffer = Model.modelProtocolBuffer
    _validateUid_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
  }
}
