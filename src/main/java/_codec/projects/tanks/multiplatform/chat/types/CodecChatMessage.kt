/*
 * Serializes a ChatMessage: eight fields go through sub-codecs set up in init, and timePassedInSec
 * is a raw trailing int. Four fields (channel, links, sourceUser and targetUser) are requested
 * with true as the second argument and cast to nullable types in decode. Every other field is
 * requested with false and cast to a non-null type. Decode and encode visit the fields in the same
 * order. The nested UserStatus and BattleChatLink codecs put their own layouts inside this
 * message's bytes.
 */
package _codec.projects.tanks.multiplatform.chat.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.types.BattleChatLink
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.MessageType
import projects.tanks.multiplatform.chat.types.UserStatus

class CodecChatMessage : ICodec {

    private lateinit var codec_addressMode: ICodec
    private lateinit var codec_battleLinks: ICodec
    private lateinit var codec_channel: ICodec
    private lateinit var codec_links: ICodec
    private lateinit var codec_messageType: ICodec
    private lateinit var codec_sourceUser: ICodec
    private lateinit var codec_targetUser: ICodec
    private lateinit var codec_text: ICodec

    override fun init(protocol: IProtocol) {
        codec_addressMode = protocol.getCodec(EnumCodecInfo(ChatAddressMode::class, false))
        // battleLinks is a required list of required BattleChatLink entries, unlike links below,
        // where the list itself is optional but its strings are not.
        codec_battleLinks = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleChatLink::class, false), false))
        codec_channel = protocol.getCodec(TypeCodecInfo(String::class, true))
        // The true flag is on the list, not its elements: a missing list decodes to null, while a
        // present list is cast as List<String>.
        codec_links = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), true))
        codec_messageType = protocol.getCodec(EnumCodecInfo(MessageType::class, false))
        codec_sourceUser = protocol.getCodec(TypeCodecInfo(UserStatus::class, true))
        codec_targetUser = protocol.getCodec(TypeCodecInfo(UserStatus::class, true))
        codec_text = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ChatMessage()

        cc.addressMode = codec_addressMode.decode(protocolBuffer) as ChatAddressMode
        cc.battleLinks = codec_battleLinks.decode(protocolBuffer) as List<BattleChatLink>
        // The nullable casts accept null from the optional codecs; on the non-optional fields a
        // null would fail the non-null cast and throw.
        cc.channel = codec_channel.decode(protocolBuffer) as String?
        cc.links = codec_links.decode(protocolBuffer) as List<String>?
        cc.messageType = codec_messageType.decode(protocolBuffer) as MessageType
        // Source and target users are each read as a full UserStatus record by the nested codec.
        cc.sourceUser = codec_sourceUser.decode(protocolBuffer) as UserStatus?
        cc.targetUser = codec_targetUser.decode(protocolBuffer) as UserStatus?
        cc.text = codec_text.decode(protocolBuffer) as String
        // The elapsed-seconds value is last in the stream and is read raw, matching the final
        // writeInt in encode.
        cc.timePassedInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ChatMessage

        codec_addressMode.encode(protocolBuffer, cc.addressMode)
        codec_battleLinks.encode(protocolBuffer, cc.battleLinks)
        codec_channel.encode(protocolBuffer, cc.channel)
        codec_links.encode(protocolBuffer, cc.links)
        codec_messageType.encode(protocolBuffer, cc.messageType)
        codec_sourceUser.encode(protocolBuffer, cc.sourceUser)
        codec_targetUser.encode(protocolBuffer, cc.targetUser)
        codec_text.encode(protocolBuffer, cc.text)
        protocolBuffer.buffer.writeInt(cc.timePassedInSec)
    }
}
