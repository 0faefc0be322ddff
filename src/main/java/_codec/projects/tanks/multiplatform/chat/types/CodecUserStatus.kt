/*
 * Converts a UserStatus record. The moderator level goes through an enum codec, and ip and uid go
 * through string codecs. rankIndex and userId are a raw int and a raw readInt64 value, both passed
 * through accessor methods rather than properties. The read order in decode mirrors the write
 * order in encode field by field.
 */
package _codec.projects.tanks.multiplatform.chat.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.chat.types.UserStatus
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel

class CodecUserStatus : ICodec {

    private lateinit var codec_chatModeratorLevel: ICodec
    private lateinit var codec_ip: ICodec
    private lateinit var codec_uid: ICodec

    override fun init(protocol: IProtocol) {
        codec_chatModeratorLevel = protocol.getCodec(EnumCodecInfo(ChatModeratorLevel::class, false))
        codec_ip = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UserStatus()

        cc.chatModeratorLevel = codec_chatModeratorLevel.decode(protocolBuffer) as ChatModeratorLevel
        cc.ip = codec_ip.decode(protocolBuffer) as String
        // rankIndex sits between ip and uid on the wire, so moving it on one side would misalign
        // uid and the user id.
        cc.setRankIndex(protocolBuffer.buffer.readInt())
        cc.uid = codec_uid.decode(protocolBuffer) as String
        // The user id uses readInt64, a different call from the readInt above, and must stay
        // paired with writeInt64 in encode.
        cc.setUserId(protocolBuffer.buffer.readInt64())

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UserStatus

        codec_chatModeratorLevel.encode(protocolBuffer, cc.chatModeratorLevel)
        codec_ip.encode(protocolBuffer, cc.ip)
        protocolBuffer.buffer.writeInt(cc.getRankIndex())
        codec_uid.encode(protocolBuffer, cc.uid)
        protocolBuffer.buffer.writeInt64(cc.getUserId())
    }
}
