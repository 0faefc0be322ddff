/*
 * Encodes TeamLightColorParams as a color String, passed through the protocol's String codec,
 * followed by intensity as a raw float.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.teamlight

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.teamlight.TeamLightColorParams

class CodecTeamLightColorParams : ICodec {

    private lateinit var codec_color: ICodec

    override fun init(protocol: IProtocol) {
        // The color text is not parsed here, so whatever the String codec returns is stored as it
        // is. A null result makes the cast in decode throw.
        codec_color = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TeamLightColorParams()

        cc.color = codec_color.decode(protocolBuffer) as String
        cc.intensity = protocolBuffer.buffer.readFloat()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TeamLightColorParams

        codec_color.encode(protocolBuffer, cc.color)
        protocolBuffer.buffer.writeFloat(cc.intensity)
    }
}
