/*
 * Sends the single outgoing chat call, sendMessage. It encodes the arguments into the shared
 * Model.modelProtocolBuffer and wraps that buffer in a SpaceCommand addressed to
 * Model.currentObject. Codecs are fetched once at construction, so the protocol service must exist
 * by then.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.chat

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class BattleChatModelServer(model: IModel) {
    val _sendMessageId: Long;

    private var model: IModel;
    private var protocolBuffer: ProtocolBuffer;
    private var _sendMessage_messageCodec: ICodec;
    private var _sendMessage_teamOnlyCodec: ICodec;

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    init {
        _sendMessageId = createInt64(452422019, -462671836);
        this.model = model;
        // This buffer belongs to Model and is not owned by this object, so each send must leave it
        // empty.
        protocolBuffer = Model.modelProtocolBuffer;

                        _sendMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _sendMessage_teamOnlyCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false));

    }

    public fun sendMessage(
        message: String,
        teamOnly: Boolean
    ) {

        // The wire order is message first, then teamOnly.
        _sendMessage_messageCodec.encode(protocolBuffer, message);
        _sendMessage_teamOnlyCodec.encode(protocolBuffer, teamOnly);

        // A call made outside a model context fails here with an Exception.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command = SpaceCommand(objectId = Model.currentObject.id, methodId = _sendMessageId, commandData = protocolBuffer);

        val space = Model.currentObject.space;
        // flip makes the written bytes readable from the start before sending. clear afterwards
        // resets the buffer for the next call.
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

}
