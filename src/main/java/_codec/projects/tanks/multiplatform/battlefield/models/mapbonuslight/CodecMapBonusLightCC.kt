/*
 * Encodes a MapBonusLightCC as a raw intensity float followed by two ColorAdjustParams blocks,
 * hardware then soft, each through its own codec fetched in init. decode and encode keep this
 * order, so the float always precedes the nested blocks.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.mapbonuslight

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams
import projects.tanks.multiplatform.battlefield.models.mapbonuslight.MapBonusLightCC

class CodecMapBonusLightCC : ICodec {

    private lateinit var codec_hwColorAdjust: ICodec
    private lateinit var codec_softColorAdjust: ICodec

    override fun init(protocol: IProtocol) {
        // Both fields use the ColorAdjustParams type, the same one ColorAdjustCC nests four times.
        codec_hwColorAdjust = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
        codec_softColorAdjust = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MapBonusLightCC()

        // A raw float leads, so the first nested block starts right after it. Misplacing it would
        // shift both blocks.
        cc.bonusLightIntensity = protocolBuffer.buffer.readFloat()
        cc.hwColorAdjust = codec_hwColorAdjust.decode(protocolBuffer) as ColorAdjustParams
        cc.softColorAdjust = codec_softColorAdjust.decode(protocolBuffer) as ColorAdjustParams

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MapBonusLightCC

        protocolBuffer.buffer.writeFloat(cc.bonusLightIntensity)
        codec_hwColorAdjust.encode(protocolBuffer, cc.hwColorAdjust)
        codec_softColorAdjust.encode(protocolBuffer, cc.softColorAdjust)
    }
}
