/*
 * Sends this model's client-to-server calls. Each public method writes its arguments, if it has
 * any, with a String codec into one shared protocol buffer. It then wraps the buffer in a
 * SpaceCommand tagged with the current object's id and that method's id, and hands it to the
 * current space's command sender. Every method needs Model.currentObject to be set and throws
 * otherwise. Because the one buffer is flipped before sending and cleared afterwards, one send
 * must finish before the next begins.
 */
package projects.tanks.multiplatform.panel.model.profile.useremailpassword

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserEmailAndPasswordModelServer(
    private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val _checkPasswordCorrectnessId = createInt64(559593111, -952813339)
    val _checkPasswordIsSetId = createInt64(1242173665, -1316000690)
    val _sendPasswordAndEmailChangeInstructionId =
        createInt64(802671902, -818419143)
    val _setPasswordId = createInt64(1424798338, 1718503200)
    val _updateEmailId = createInt64(1424352018, 1227515882)
    val _updatePasswordId = createInt64(1405907795, -1118149663)

    /**
     * Taken once from Model.modelProtocolBuffer when the server is built; all six send methods
     * write into and reset this same object.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    /**
     * Codec fields are initialized in declaration order during construction, so the IProtocol
     * service must already resolve when the model's initCodecs creates this server.
     */
    private var _checkPasswordCorrectness_passwordCodec: ICodec =
        protocol.getCodec(TypeCodecInfo(String::class, false))
    fun checkPasswordCorrectness(password: String) {
        _checkPasswordCorrectness_passwordCodec.encode(protocolBuffer, password)
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        val spaceCommand = SpaceCommand(modelObject.id, _checkPasswordCorrectnessId, protocolBuffer)
        // Model.currentObject is read again here; the null check above is what ensures it is set.
        val space = Model.currentObject.space
        // The buffer is flipped only after all arguments are written and cleared right after
        // sendCommand returns, so the next method starts writing into a reset buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun checkPasswordIsSet() {
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        // With no arguments nothing is encoded, so this command carries only the object id and
        // method id with no argument bytes.
        val spaceCommand = SpaceCommand(modelObject.id, _checkPasswordIsSetId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    fun sendPasswordAndEmailChangeInstruction() {
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        val spaceCommand = SpaceCommand(modelObject.id, _sendPasswordAndEmailChangeInstructionId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    private var _setPassword_passwordCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun setPassword(password: String) {
        // Same flow as checkPasswordCorrectness; only the method id sent differs.
        _setPassword_passwordCodec.encode(protocolBuffer, password)
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        val spaceCommand = SpaceCommand(modelObject.id, _setPasswordId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    private var _updateEmail_emailCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun updateEmail(email: String) {
        _updateEmail_emailCodec.encode(protocolBuffer, email)
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        val spaceCommand = SpaceCommand(modelObject.id, _updateEmailId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    private var _updatePassword_oldPasswordCodec: ICodec =
        protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _updatePassword_passwordCodec: ICodec =
        protocol.getCodec(TypeCodecInfo(String::class, false))
    fun updatePassword(oldPassword: String, password: String) {
        // oldPassword is written before password, so the two strings sit in the buffer in that
        // order; swapping these lines would swap them in the request.
        _updatePassword_oldPasswordCodec.encode(protocolBuffer, oldPassword)
        _updatePassword_passwordCodec.encode(protocolBuffer, password)
        val modelObject = Model.currentObject
            ?: throw Exception(
                "Execute method without model context."
            )
        val spaceCommand = SpaceCommand(modelObject.id, _updatePasswordId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }
}
