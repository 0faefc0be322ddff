/*
 * Converts a ClientTeamPoint to buffer form as a Vector3 position, a raw Int id and a BattleTeam
 * enum value. Position and team go through codecs obtained in init, and the id goes directly
 * through the buffer.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ClientTeamPoint
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CodecClientTeamPoint : ICodec {

    private lateinit var codec_flagBasePosition: ICodec
    private lateinit var codec_teamType: ICodec

    override fun init(protocol: IProtocol) {
        codec_flagBasePosition = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        // Enum fields are looked up with EnumCodecInfo rather than TypeCodecInfo, so the protocol
        // returns an enum codec for BattleTeam.
        codec_teamType = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ClientTeamPoint()

        cc.flagBasePosition = codec_flagBasePosition.decode(protocolBuffer) as Vector3
        // The id sits between the two codec-handled fields, and encode writes it in the same slot,
        // so both sides must move together if the layout changes.
        cc.id = protocolBuffer.buffer.readInt()
        cc.teamType = codec_teamType.decode(protocolBuffer) as BattleTeam

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ClientTeamPoint

        codec_flagBasePosition.encode(protocolBuffer, cc.flagBasePosition)
        protocolBuffer.buffer.writeInt(cc.id)
        codec_teamType.encode(protocolBuffer, cc.teamType)
    }
}
