/*
 * Sends three email-binding commands for the object held in Model.currentObject. Each method
 * writes its String argument, if it has one, into a buffer taken from Model.modelProtocolBuffer.
 * It wraps that buffer in a SpaceCommand with the object id and method id, flips it, sends it
 * through the object's space, and clears it. A call made without a current object throws instead
 * of sending.
 */
package projects.tanks.multiplatform.panel.model.emailreminder

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Серверная модель привязки email
 */
open class EmailReminderModelServer(
    private var model: IModel
) {
    private val protocol by ServiceDelegate<IProtocol>()

    /**
     * These are outgoing method ids, one for each public method; each SpaceCommand carries the id
     * of the method that built it.
     */
    val _confirmEmailId = createInt64(1971948719, 916279499)
    val _setAndConfirmEmailId = createInt64(491625410, -624074966)
    val _validateEmailId = createInt64(1894573331, -964086989)
    private var _setAndConfirmEmail_emailCodec: ICodec
    private var _validateEmail_emailCodec: ICodec

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    init {
        _setAndConfirmEmail_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _validateEmail_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    }

    /**
     * Подтверждение email
     */
    fun confirmEmail() {
        // confirmEmail has no argument to encode before sending.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(
            Model.currentObject.id, _confirmEmailId, protocolBuffer
        );

        val space = Model.currentObject.space
        // The buffer is flipped after the command is built and before it is sent; clearing it
        // afterwards lets the next call write from the start.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Установка и подтверждение email
     */
    fun setAndConfirmEmail(email: String) {
        // Example: setAndConfirmEmail(email) writes email with the String codec, then sends
        // _setAndConfirmEmailId with those bytes for the current object.
        _setAndConfirmEmail_emailCodec.encode(protocolBuffer,email)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(
            Model.currentObject.id, _setAndConfirmEmailId, protocolBuffer
        );

        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Проверка email
     */
    fun validateEmail(email: String) {
        // Follows the same sequence as setAndConfirmEmail, under _validateEmailId.
        _validateEmail_emailCodec.encode(protocolBuffer,email)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(
            Model.currentObject.id, _validateEmailId, protocolBuffer
        );

        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
