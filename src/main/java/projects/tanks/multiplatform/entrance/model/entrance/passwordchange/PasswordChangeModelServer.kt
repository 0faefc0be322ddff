/*
 * Encodes outgoing password-change requests and sends them as space commands for the object
 * currently in model context. Every method writes its String arguments with per-parameter codecs
 * into the shared model protocol buffer. It then builds a SpaceCommand from Model.currentObject's
 * id and the method's fixed id, flips the buffer, sends the command through that object's space
 * and clears the buffer. Calls therefore need a current object and must not overlap on the shared
 * buffer. PasswordChangeModelBase creates one instance while it initialises.
 */
package projects.tanks.multiplatform.entrance.model.entrance.passwordchange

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

class PasswordChangeModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    /**
     * Captures Model.modelProtocolBuffer once at construction; each call writes to, sends and
     * clears this one buffer object, so one call must finish before the next starts writing.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * Fixed method ids placed in each SpaceCommand so the receiver knows which request the buffer
     * holds.
     */
    private val _changePasswordAndEmailId = createInt64(1096951772,-398910379)
    private val _checkPasswordChangeHashId = createInt64(1886402857,829134628)
    private val _resetChangePasswordHashAndEntranceHashId = createInt64(423051391,-1887006664)
    private val _sendUsersRestorePasswordLinkId = createInt64(1519457675,1374102424)

    private lateinit var _changePasswordAndEmail_changePasswordHashCodec: ICodec
    private lateinit var _changePasswordAndEmail_newPasswordCodec: ICodec
    private lateinit var _changePasswordAndEmail_newEmailCodec: ICodec
    private lateinit var _checkPasswordChangeHash_changePasswordHashCodec: ICodec
    private lateinit var _resetChangePasswordHashAndEntranceHash_changePasswordHashCodec: ICodec
    private lateinit var _sendUsersRestorePasswordLink_emailCodec: ICodec

    /**
     * Each parameter gets its own String codec, resolved once here through the protocol service
     * rather than on each call.
     */
    init {
        _changePasswordAndEmail_changePasswordHashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changePasswordAndEmail_newPasswordCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _changePasswordAndEmail_newEmailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _checkPasswordChangeHash_changePasswordHashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _resetChangePasswordHashAndEntranceHash_changePasswordHashCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _sendUsersRestorePasswordLink_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    fun get_changePasswordAndEmailId(): Long {
      return _changePasswordAndEmailId
    }

    fun get_checkPasswordChangeHashId(): Long {
      return _checkPasswordChangeHashId
    }

    fun get_resetChangePasswordHashAndEntranceHashId(): Long {
      return _resetChangePasswordHashAndEntranceHashId
    }

    fun get_sendUsersRestorePasswordLinkId(): Long {
      return _sendUsersRestorePasswordLinkId
    }

    /**
     * Writes three strings in a fixed order; for example, the hash, then the new password, then
     * the new e-mail all go into one command tagged with _changePasswordAndEmailId, and the
     * receiver must read them back in that same order.
     */
    fun changePasswordAndEmail(changePasswordHash: String, newPassword: String, newEmail: String) {
        _changePasswordAndEmail_changePasswordHashCodec.encode(protocolBuffer, changePasswordHash)
        _changePasswordAndEmail_newPasswordCodec.encode(protocolBuffer, newPassword)
        _changePasswordAndEmail_newEmailCodec.encode(protocolBuffer, newEmail)
        // A current object is required because its id addresses the command and its space supplies
        // the sender; without one the call throws.
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _changePasswordAndEmailId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flipped after writing and before sending, so the command is sent with the bytes just
        // written.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Cleared after sending so the next request on the shared buffer starts empty.
        protocolBuffer.clear()
    }

    /**
     * Sends just the change-password hash, tagged with _checkPasswordChangeHashId.
     */
    fun checkPasswordChangeHash(changePasswordHash: String) {
        _checkPasswordChangeHash_changePasswordHashCodec.encode(protocolBuffer, changePasswordHash)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _checkPasswordChangeHashId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Same single-hash layout as checkPasswordChangeHash; only the method id differs, so the id
     * alone tells the two requests apart.
     */
    fun resetChangePasswordHashAndEntranceHash(changePasswordHash: String) {
        _resetChangePasswordHashAndEntranceHash_changePasswordHashCodec.encode(protocolBuffer, changePasswordHash)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _resetChangePasswordHashAndEntranceHashId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Sends one e-mail string tagged with _sendUsersRestorePasswordLinkId.
     */
    fun sendUsersRestorePasswordLink(email: String) {
        _sendUsersRestorePasswordLink_emailCodec.encode(protocolBuffer, email)
        if (Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _sendUsersRestorePasswordLinkId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
