/*
 * Reads and writes a ChatCC as thirteen fields in a fixed order. Booleans, strings, string lists
 * and the moderator-level enum go through sub-codecs fetched in init. The three ints bufferSize,
 * minChar and minWord are read and written straight on the raw buffer. The stream carries no field
 * names, so decode must consume fields in exactly the sequence encode produced them, and swapping
 * two lines in one method but not the other shifts every later field. init has to run before
 * decode or encode, because each lateinit codec field throws if it is read before being set.
 */
package _codec.projects.tanks.multiplatform.chat.models.chat.chat

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

class CodecChatCC : ICodec {

    /**
     * There is one codec reference per codec-backed field, each set in init; the three int fields
     * have none because they bypass sub-codecs.
     */
    private lateinit var codec_admin: ICodec
    private lateinit var codec_antifloodEnabled: ICodec
    private lateinit var codec_channels: ICodec
    private lateinit var codec_chatEnabled: ICodec
    private lateinit var codec_chatModeratorLevel: ICodec
    private lateinit var codec_linksWhiteList: ICodec
    private lateinit var codec_privateMessagesEnabled: ICodec
    private lateinit var codec_selfName: ICodec
    private lateinit var codec_showLinks: ICodec
    private lateinit var codec_typingSpeedAntifloodEnabled: ICodec

    override fun init(protocol: IProtocol) {
        codec_admin = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_antifloodEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // Channel names and the link white list share one description: a non-optional list of
        // non-optional strings.
        codec_channels = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))
        codec_chatEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The moderator level is fetched through EnumCodecInfo rather than TypeCodecInfo.
        codec_chatModeratorLevel = protocol.getCodec(EnumCodecInfo(ChatModeratorLevel::class, false))
        codec_linksWhiteList = protocol.getCodec(ListCodecInfo(TypeCodecInfo(String::class, false), false))
        codec_privateMessagesEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_selfName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_showLinks = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_typingSpeedAntifloodEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ChatCC()

        cc.admin = codec_admin.decode(protocolBuffer) as Boolean
        cc.antifloodEnabled = codec_antifloodEnabled.decode(protocolBuffer) as Boolean
        // This raw read must sit at the same position as the writeInt in encode; otherwise
        // channels would be decoded from this int's bytes.
        cc.bufferSize = protocolBuffer.buffer.readInt()
        cc.channels = codec_channels.decode(protocolBuffer) as List<String>
        cc.chatEnabled = codec_chatEnabled.decode(protocolBuffer) as Boolean
        cc.chatModeratorLevel = codec_chatModeratorLevel.decode(protocolBuffer) as ChatModeratorLevel
        cc.linksWhiteList = codec_linksWhiteList.decode(protocolBuffer) as List<String>
        // minChar and then minWord are both raw ints, mirroring the two writeInt calls in encode
        // in the same order.
        cc.minChar = protocolBuffer.buffer.readInt()
        cc.minWord = protocolBuffer.buffer.readInt()
        cc.privateMessagesEnabled = codec_privateMessagesEnabled.decode(protocolBuffer) as Boolean
        cc.selfName = codec_selfName.decode(protocolBuffer) as String
        cc.showLinks = codec_showLinks.decode(protocolBuffer) as Boolean
        cc.typingSpeedAntifloodEnabled = codec_typingSpeedAntifloodEnabled.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // A null ChatCC is refused before any field is written.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ChatCC

        // Each call appends to the same buffer, so a sub-codec that throws partway leaves the
        // fields before it already written.
        codec_admin.encode(protocolBuffer, cc.admin)
        codec_antifloodEnabled.encode(protocolBuffer, cc.antifloodEnabled)
        protocolBuffer.buffer.writeInt(cc.bufferSize)
        codec_channels.encode(protocolBuffer, cc.channels)
        codec_chatEnabled.encode(protocolBuffer, cc.chatEnabled)
        codec_chatModeratorLevel.encode(protocolBuffer, cc.chatModeratorLevel)
        codec_linksWhiteList.encode(protocolBuffer, cc.linksWhiteList)
        protocolBuffer.buffer.writeInt(cc.minChar)
        protocolBuffer.buffer.writeInt(cc.minWord)
        codec_privateMessagesEnabled.encode(protocolBuffer, cc.privateMessagesEnabled)
        codec_selfName.encode(protocolBuffer, cc.selfName)
        codec_showLinks.encode(protocolBuffer, cc.showLinks)
        codec_typingSpeedAntifloodEnabled.encode(protocolBuffer, cc.typingSpeedAntifloodEnabled)
    }
}
