/*
 * Sends the telegram login call upward. login encodes the json string into the protocol buffer
 * taken from Model.modelProtocolBuffer. It wraps that buffer in a SpaceCommand addressed to the
 * current model object under the fixed login method id, then hands the command to that object's
 * space for sending. Model.currentObject must be set before login is called.
 */
package projects.tanks.multiplatform.entrance.model.entrance.telegram

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TelegramEntranceModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Fixed method id placed in every login command.
     */
    val _loginId = createInt64(808470229, 1758443450)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _login_jsonCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun login(json: String): Unit {
        _login_jsonCodec.encode(protocolBuffer, json)

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _loginId, protocolBuffer)
        val space = Model.currentObject.space

        // Flip switches the buffer from writing to reading so the sender sees the encoded json.
        // Clear afterward empties it for the next call that shares this buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
