/*
 * Serializes one TeamLightParams entry: two raw floats for the attenuation range, a BattleMode
 * enum, then the blue, neutral and red team colour settings. Each team setting is a
 * TeamLightColorParams with its own codec. init must run first to resolve the four lateinit
 * codecs. The read and write orders match field by field and form the wire layout.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.teamlight

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightColorParams
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightParams
import projects.tanks.multiplatform.battleservice.BattleMode

class CodecTeamLightParams : ICodec {

    private lateinit var codec_battleMode: ICodec
    private lateinit var codec_blueTeam: ICodec
    private lateinit var codec_neutralTeam: ICodec
    private lateinit var codec_redTeam: ICodec

    override fun init(protocol: IProtocol) {
        // battleMode is resolved through EnumCodecInfo rather than TypeCodecInfo, so the enum's
        // wire form is decided by the protocol's enum codec.
        codec_battleMode = protocol.getCodec(EnumCodecInfo(BattleMode::class, false))
        codec_blueTeam = protocol.getCodec(TypeCodecInfo(TeamLightColorParams::class, false))
        codec_neutralTeam = protocol.getCodec(TypeCodecInfo(TeamLightColorParams::class, false))
        codec_redTeam = protocol.getCodec(TypeCodecInfo(TeamLightColorParams::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TeamLightParams()

        // attenuationBegin and attenuationEnd are stored as read, with no check that begin is
        // below end.
        cc.attenuationBegin = protocolBuffer.buffer.readFloat()
        cc.attenuationEnd = protocolBuffer.buffer.readFloat()
        cc.battleMode = codec_battleMode.decode(protocolBuffer) as BattleMode
        // The three team entries are read blue, neutral, red. All three share one type, so
        // swapping them in only one method would swap team colours without any error.
        cc.blueTeam = codec_blueTeam.decode(protocolBuffer) as TeamLightColorParams
        cc.neutralTeam = codec_neutralTeam.decode(protocolBuffer) as TeamLightColorParams
        cc.redTeam = codec_redTeam.decode(protocolBuffer) as TeamLightColorParams

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TeamLightParams

        protocolBuffer.buffer.writeFloat(cc.attenuationBegin)
        protocolBuffer.buffer.writeFloat(cc.attenuationEnd)
        codec_battleMode.encode(protocolBuffer, cc.battleMode)
        codec_blueTeam.encode(protocolBuffer, cc.blueTeam)
        codec_neutralTeam.encode(protocolBuffer, cc.neutralTeam)
        codec_redTeam.encode(protocolBuffer, cc.redTeam)
    }
}
