/*
 * Serializes one BattleInfoUser, the element type requested by the user lists in
 * CodecBattleDMInfoCC and CodecTeamBattleInfoCC, as clanId, score, the suspicious flag and user,
 * in that order. score is a raw int on the buffer, and the other three go through sub-codecs
 * resolved in init.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battle.entrance.user

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

class CodecBattleInfoUser : ICodec {

    private lateinit var codec_clanId: ICodec
    private lateinit var codec_suspicious: ICodec
    private lateinit var codec_user: ICodec

    override fun init(protocol: IProtocol) {
        // clanId and user both use a Long sub-codec, so swapping their positions in only one
        // method would still compile and would silently exchange the two ids.
        codec_clanId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_suspicious = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_user = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleInfoUser()

        cc.clanId = codec_clanId.decode(protocolBuffer) as Long
        // score sits between clanId and suspicious on the wire, and encode writes it at the same
        // position.
        cc.score = protocolBuffer.buffer.readInt()
        cc.suspicious = codec_suspicious.decode(protocolBuffer) as Boolean
        cc.user = codec_user.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleInfoUser

        codec_clanId.encode(protocolBuffer, cc.clanId)
        protocolBuffer.buffer.writeInt(cc.score)
        codec_suspicious.encode(protocolBuffer, cc.suspicious)
        codec_user.encode(protocolBuffer, cc.user)
    }
}
