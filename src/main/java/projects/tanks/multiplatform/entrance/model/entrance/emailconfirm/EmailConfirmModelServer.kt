/*
 * Sends a confirmEmail call to the server. The email, then the hash, are encoded as strings into
 * the shared model buffer. That buffer is wrapped in a SpaceCommand addressed to the current model
 * object and sent through that object's space.
 */
package projects.tanks.multiplatform.entrance.model.entrance.emailconfirm

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class EmailConfirmModelServer(private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate<IProtocol>(null)
    val _confirmEmailId: Long = createInt64(1066290430, -1857025759)

    private var protocolBuffer = Model.modelProtocolBuffer

    private var _confirmEmail_emailCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _confirmEmail_emailConfirmHashCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun confirmEmail(email: String, emailConfirmHash: String) {
        _confirmEmail_emailCodec.encode(protocolBuffer, email)
        _confirmEmail_emailConfirmHashCodec.encode(protocolBuffer, emailConfirmHash)
        // A current model object is required, because its id and space address the command;
        // without one an exception is thrown.
        Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _confirmEmailId, protocolBuffer)
        val space = Model.currentObject.space
        // flip makes the written bytes readable before sending, and clear afterwards empties the
        // shared buffer so the next call starts writing from position zero.
        protocolBuffer.flip(); space.commandSender.sendCommand(command); protocolBuffer.clear()
    }

}
