/*
 * Serializes a TeamLightCC, whose only field, lightModes, is a list of TeamLightParams. The list
 * is handled by a list codec that init builds from the element type.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.teamlight

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightCC
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightParams

class CodecTeamLightCC : ICodec {

    private lateinit var codec_lightModes: ICodec

    override fun init(protocol: IProtocol) {
        // Each element is handled by the codec the protocol holds for TeamLightParams. How the
        // list length is written, including for an empty list, is decided by the returned codec,
        // not here.
        codec_lightModes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(TeamLightParams::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TeamLightCC()

        cc.lightModes = codec_lightModes.decode(protocolBuffer) as List<TeamLightParams>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TeamLightCC

        codec_lightModes.encode(protocolBuffer, cc.lightModes)
    }
}
