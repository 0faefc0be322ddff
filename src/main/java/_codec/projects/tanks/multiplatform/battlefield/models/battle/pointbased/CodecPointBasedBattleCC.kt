/*
 * Encodes PointBasedBattleCC as two lists written back to back: first the ClientFlag list, then
 * the ClientTeamPoint list. Both list codecs are obtained in init, and each element is handled by
 * whatever codec the protocol holds for its type.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.PointBasedBattleCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag

class CodecPointBasedBattleCC : ICodec {

    private lateinit var codec_flags: ICodec
    private lateinit var codec_teamPoints: ICodec

    override fun init(protocol: IProtocol) {
        codec_flags = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ClientFlag::class, false), false))
        // Both the lists and their elements pass false, so decode casts each result to a non-null
        // List.
        codec_teamPoints = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ClientTeamPoint::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PointBasedBattleCC()

        // Flags are read before team points. Swapping these two lines without swapping encode
        // would read each list with the wrong element codec.
        cc.flags = codec_flags.decode(protocolBuffer) as List<ClientFlag>
        cc.teamPoints = codec_teamPoints.decode(protocolBuffer) as List<ClientTeamPoint>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PointBasedBattleCC

        codec_flags.encode(protocolBuffer, cc.flags)
        codec_teamPoints.encode(protocolBuffer, cc.teamPoints)
    }
}
