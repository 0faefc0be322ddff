/*
 * Sends the chat model's two client-to-server calls: changing channel and sending a message. Each
 * call encodes its arguments into the shared Model.modelProtocolBuffer. It then wraps the buffer
 * in a SpaceCommand addressed by the current object's id and the method id, flips the buffer,
 * sends the command through the object's space and clears the buffer. Calls need
 * Model.currentObject to be set. Because they share one buffer, one call must finish before the
 * next begins encoding.
 */
package projects.tanks.multiplatform.chat.models.chat.chat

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

// Модель чата

open class ChatModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private val _changeChannelId: Long = createInt64(1556150623, -1920786149)

    private val _sendMessageId: Long = createInt64(727072716, -952919953)

    private var model: IModel = model

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _changeChannel_channelCodec: ICodec

    private var _sendMessage_targetUserNameCodec: ICodec

    private var _sendMessage_addressModeCodec: ICodec

    private var _sendMessage_channelCodec: ICodec

    private var _sendMessage_textCodec: ICodec

    init {
        _changeChannel_channelCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

        _sendMessage_targetUserNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

        _sendMessage_addressModeCodec =
            protocol.getCodec(EnumCodecInfo(ChatAddressMode::class, false))

        _sendMessage_channelCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

        _sendMessage_textCodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    }

    fun get_changeChannelId(): Long {
        return _changeChannelId
    }

    fun get_sendMessageId(): Long {
        return _sendMessageId
    }

    fun changeChannel(channel: String) {
        _changeChannel_channelCodec.encode(protocolBuffer, channel)
        // Outgoing calls need an object context. Without one, this throws before any command is
        // sent.
        val currentObject = Model.currentObject
            ?: throw Exception("Execute method without model context.")
        val command: SpaceCommand = SpaceCommand(currentObject.id, _changeChannelId, protocolBuffer)
        val space: ISpace = currentObject.space
        // The buffer is flipped only after every argument is written and the command is built. It
        // is cleared after sending so the next call starts with an empty buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun sendMessage(targetUserName: String, addressMode: ChatAddressMode, channel: String, text: String) {
        // The arguments go into the one buffer in this fixed order: target user name, address
        // mode, channel, text. That order is the order they travel in the command.
        _sendMessage_targetUserNameCodec.encode(protocolBuffer, targetUserName)
        _sendMessage_addressModeCodec.encode(protocolBuffer, addressMode)
        _sendMessage_channelCodec.encode(protocolBuffer, channel)
        _sendMessage_textCodec.encode(protocolBuffer, text)
        val currentObject = Model.currentObject
            ?: throw Exception("Execute method without model context.")
        val command: SpaceCommand = SpaceCommand(currentObject.id, _sendMessageId, protocolBuffer)
        val space: ISpace = currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
