/*
 * Serializes a MatchMakingUserInfo as six fields in a fixed order: friend, id, onLine, rank,
 * sameClan and uid. rank is a raw int on the buffer, and the rest go through sub-codecs that init
 * must resolve first.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.invitewindow.MatchMakingUserInfo

class CodecMatchMakingUserInfo : ICodec {

    private lateinit var codec_friend: ICodec
    private lateinit var codec_id: ICodec
    private lateinit var codec_onLine: ICodec
    private lateinit var codec_sameClan: ICodec
    private lateinit var codec_uid: ICodec

    override fun init(protocol: IProtocol) {
        // friend, onLine and sameClan share the Boolean type, so only their positions keep them
        // apart. If decode swapped friend and onLine while encode did not, a user sent as not a
        // friend but online would read back as an offline friend.
        codec_friend = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_id = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_onLine = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_sameClan = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_uid = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MatchMakingUserInfo()

        cc.friend = codec_friend.decode(protocolBuffer) as Boolean
        cc.id = codec_id.decode(protocolBuffer) as Long
        cc.onLine = codec_onLine.decode(protocolBuffer) as Boolean
        // rank is read between onLine and sameClan, matching where encode writes it.
        cc.rank = protocolBuffer.buffer.readInt()
        cc.sameClan = codec_sameClan.decode(protocolBuffer) as Boolean
        // uid is cast to a non-null String, so a null uid fails here.
        cc.uid = codec_uid.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MatchMakingUserInfo

        codec_friend.encode(protocolBuffer, cc.friend)
        codec_id.encode(protocolBuffer, cc.id)
        codec_onLine.encode(protocolBuffer, cc.onLine)
        protocolBuffer.buffer.writeInt(cc.rank)
        codec_sameClan.encode(protocolBuffer, cc.sameClan)
        codec_uid.encode(protocolBuffer, cc.uid)
    }
}
