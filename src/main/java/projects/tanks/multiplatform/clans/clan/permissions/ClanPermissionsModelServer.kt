/*
 * Sends a permission change for one user on behalf of the clan permissions model. The codecs for
 * the Long user id and the ClanPermission enum are fetched when the object is constructed.
 * setPermissionForUser encodes both arguments into Model.modelProtocolBuffer and wraps the buffer
 * in a SpaceCommand addressed to Model.currentObject. It then sends the command through that
 * object's space. The method must run while a model context is current.
 */
package projects.tanks.multiplatform.clans.clan.permissions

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
import alternativa.types.createInt64

class ClanPermissionsModelServer(model: IModel) {
   private val protocol: IProtocol? by ServiceDelegate(IProtocol::class, null)

   val _setPermissionForUserId: Long = createInt64(447793233, -26752538)

   private var model: IModel = model

   private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

   private var _setPermissionForUser_userIdCodec: ICodec

   fun setPermissionForUser(userId: Long, permission: ClanPermission) {
      _setPermissionForUser_userIdCodec.encode(protocolBuffer, userId)
      _setPermissionForUser_permissionCodec.encode(protocolBuffer, permission)
      if (Model.currentObject == null) {
         throw Exception("Execute method without model context.")
      }
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _setPermissionForUserId, protocolBuffer)
      val space: ISpace = Model.currentObject.space
      // The buffer is flipped only after both arguments are written and the command is built, and
      // it is cleared once sending returns, so this order of steps has to stay as it is.
      protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      protocolBuffer.clear()
   }

   private lateinit var _setPermissionForUser_permissionCodec: ICodec

   init {
      _setPermissionForUser_userIdCodec = protocol!!.getCodec(TypeCodecInfo(Long::class, false))
      _setPermissionForUser_permissionCodec = protocol!!.getCodec(EnumCodecInfo(ClanPermission::class, false))
   }
}
