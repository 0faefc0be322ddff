/*
 * Serialises a ColorAdjustCC as four nested ColorAdjustParams blocks: frost hardware, frost soft,
 * heat hardware, heat soft. init fetches the ColorAdjustParams codec four times, once per field.
 * decode and encode walk the fields in that order, so each block's bytes are fully consumed before
 * the next block begins.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.coloradjust

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustCC
import projects.tanks.multiplatform.battlefield.models.coloradjust.ColorAdjustParams

class CodecColorAdjustCC : ICodec {

    /**
     * These are four fields of the same type, each with its own named codec slot, and init must
     * set all four.
     */
    private lateinit var codec_frostParamsHW: ICodec
    private lateinit var codec_frostParamsSoft: ICodec
    private lateinit var codec_heatParamsHW: ICodec
    private lateinit var codec_heatParamsSoft: ICodec

    override fun init(protocol: IProtocol) {
        codec_frostParamsHW = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
        codec_frostParamsSoft = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
        codec_heatParamsHW = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
        codec_heatParamsSoft = protocol.getCodec(TypeCodecInfo(ColorAdjustParams::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ColorAdjustCC()

        // Each nested block must be decoded fully before the next one, because nothing in the
        // stream marks where one ends.
        cc.frostParamsHW = codec_frostParamsHW.decode(protocolBuffer) as ColorAdjustParams
        cc.frostParamsSoft = codec_frostParamsSoft.decode(protocolBuffer) as ColorAdjustParams
        cc.heatParamsHW = codec_heatParamsHW.decode(protocolBuffer) as ColorAdjustParams
        cc.heatParamsSoft = codec_heatParamsSoft.decode(protocolBuffer) as ColorAdjustParams

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ColorAdjustCC

        // Each property is passed to the nested codec unchanged, so what happens with a null
        // property depends on that codec.
        codec_frostParamsHW.encode(protocolBuffer, cc.frostParamsHW)
        codec_frostParamsSoft.encode(protocolBuffer, cc.frostParamsSoft)
        codec_heatParamsHW.encode(protocolBuffer, cc.heatParamsHW)
        codec_heatParamsSoft.encode(protocolBuffer, cc.heatParamsSoft)
    }
}
