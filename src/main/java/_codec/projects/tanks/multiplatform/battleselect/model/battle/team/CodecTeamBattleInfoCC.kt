/*
 * Serializes a TeamBattleInfoCC as two int scores, blue then red, followed by two BattleInfoUser
 * lists, blue then red. The scores are raw buffer ints, and the lists go through two list codecs
 * built from the same element type.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battle.team

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser
import projects.tanks.multiplatform.battleselect.model.battle.team.TeamBattleInfoCC

class CodecTeamBattleInfoCC : ICodec {

    private lateinit var codec_usersBlue: ICodec
    private lateinit var codec_usersRed: ICodec

    override fun init(protocol: IProtocol) {
        // The blue and red list codecs come from identical requests and differ only in which
        // property they serve.
        codec_usersBlue = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleInfoUser::class, false), false))
        codec_usersRed = protocol.getCodec(ListCodecInfo(TypeCodecInfo(BattleInfoUser::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TeamBattleInfoCC()

        // Blue comes before red for both the scores and the lists, so swapping the order in only
        // decode or encode would exchange the teams' data; a blue score of 5 and a red score of 3
        // would come back as blue 3 and red 5.
        cc.scoreBlue = protocolBuffer.buffer.readInt()
        cc.scoreRed = protocolBuffer.buffer.readInt()
        // These are unchecked generic casts, so the list elements are not verified to be
        // BattleInfoUser here.
        cc.usersBlue = codec_usersBlue.decode(protocolBuffer) as List<BattleInfoUser>
        cc.usersRed = codec_usersRed.decode(protocolBuffer) as List<BattleInfoUser>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TeamBattleInfoCC

        protocolBuffer.buffer.writeInt(cc.scoreBlue)
        protocolBuffer.buffer.writeInt(cc.scoreRed)
        codec_usersBlue.encode(protocolBuffer, cc.usersBlue)
        codec_usersRed.encode(protocolBuffer, cc.usersRed)
    }
}
