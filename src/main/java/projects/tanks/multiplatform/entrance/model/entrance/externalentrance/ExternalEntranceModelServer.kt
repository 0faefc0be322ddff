/*
 * Encodes the client's outgoing calls for the external entrance model and sends them as space
 * commands. Each of the three methods follows the same steps. It writes its arguments with codecs
 * kept per parameter into the shared Model.modelProtocolBuffer, then builds a SpaceCommand from
 * the current object's id, its method id and that buffer. It flips the buffer, sends the command
 * through the object's space and clears the buffer. Calls must run while Model.currentObject is
 * set, since the command needs that object's id and space.
 */
package projects.tanks.multiplatform.entrance.model.entrance.externalentrance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class ExternalEntranceModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    private val _createLinkForExistingUserId: Long = createInt64(585546371, -672024828)
    private val _registerNewUserId: Long = createInt64(603440169, -914721987)
    private val _setLoginDataId: Long = createInt64(828747821, -1429059850)

    /**
     * Shared with other models rather than owned here, so each method clears it after sending to
     * leave it empty for the next writer.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val _createLinkForExistingUser_uidOrEmailCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private val _createLinkForExistingUser_passwordCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private val _registerNewUser_uidCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    /**
     * Only this codec is built nullable, as the second TypeCodecInfo argument is true, which
     * matches the String? referralHash parameter.
     */
    private val _registerNewUser_referralHashCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
    private val _setLoginData_rememberMeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    private val _setLoginData_domainCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun get_createLinkForExistingUserId(): Long = _createLinkForExistingUserId
    fun get_registerNewUserId(): Long = _registerNewUserId
    fun get_setLoginDataId(): Long = _setLoginDataId

    /**
     * uidOrEmail is encoded before password, and the order of the encode calls is the order of the
     * arguments in the buffer.
     */
    fun createLinkForExistingUser(uidOrEmail: String, password: String) {
        this._createLinkForExistingUser_uidOrEmailCodec.encode(this.protocolBuffer, uidOrEmail)
        this._createLinkForExistingUser_passwordCodec.encode(this.protocolBuffer, password)

        // This check runs after encoding, so when no object is in context the exception leaves the
        // written arguments in the shared buffer and the clear below is not reached.
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, this._createLinkForExistingUserId, this.protocolBuffer)

        val space = currentObject.space

        // flip comes after the command is built and just before sending, and clear comes just
        // after, so every call starts writing into a reset buffer.
        this.protocolBuffer.flip()

        space.commandSender.sendCommand(command)

        protocolBuffer.clear()
    }

    fun registerNewUser(uid: String, referralHash: String?) {
        this._registerNewUser_uidCodec.encode(this.protocolBuffer, uid)
        // A null referralHash is accepted here because its codec was created nullable.
        this._registerNewUser_referralHashCodec.encode(this.protocolBuffer, referralHash)

        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, this._registerNewUserId, this.protocolBuffer)

        val space = currentObject.space

        this.protocolBuffer.flip()

        space.commandSender.sendCommand(command)

        protocolBuffer.clear()
    }

    fun setLoginData(rememberMe: Boolean, domain: String) {
        // rememberMe is written before domain, and that sets their order in the command.
        this._setLoginData_rememberMeCodec.encode(this.protocolBuffer, rememberMe)
        this._setLoginData_domainCodec.encode(this.protocolBuffer, domain)

        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, this._setLoginDataId, this.protocolBuffer)

        val space = currentObject.space

        this.protocolBuffer.flip()

        space.commandSender.sendCommand(command)

        protocolBuffer.clear()
    }
}
