/*
 * Converts PerformanceCC to and from a ProtocolBuffer as a flat run of 23 values. The alert
 * thresholds are Floats, the indicator levels are Ints each followed by a nullable String colour,
 * and the quality settings are Floats plus one Int. Numbers are read and written directly on the
 * buffer. Only the six colour strings go through sub-codecs, which init must fetch before any
 * decode or encode. Both methods list the fields in the same alphabetical order of property name.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.performance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.model.performance.PerformanceCC

class CodecPerformanceCC : ICodec {

    /**
     * Six lateinit String codecs, one per colour field. Each is fetched with the true flag,
     * matching the String? casts in decode.
     */
    private lateinit var codec_indicatorHighFPSColor: ICodec
    private lateinit var codec_indicatorHighPingColor: ICodec
    private lateinit var codec_indicatorLowFPSColor: ICodec
    private lateinit var codec_indicatorLowPingColor: ICodec
    private lateinit var codec_indicatorVeryHighPingColor: ICodec
    private lateinit var codec_indicatorVeryLowFPSColor: ICodec

    override fun init(protocol: IProtocol) {
        codec_indicatorHighFPSColor = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_indicatorHighPingColor = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_indicatorLowFPSColor = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_indicatorLowPingColor = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_indicatorVeryHighPingColor = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_indicatorVeryLowFPSColor = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PerformanceCC()

        // The five alert values come first and are all Floats. decode has to use readFloat exactly
        // where encode used writeFloat, and readInt where encode used writeInt.
        cc.alertFPSRatioThreshold = protocolBuffer.buffer.readFloat()
        cc.alertFPSThreshold = protocolBuffer.buffer.readFloat()
        cc.alertMinTestTime = protocolBuffer.buffer.readFloat()
        cc.alertPingRatioThreshold = protocolBuffer.buffer.readFloat()
        cc.alertPingThreshold = protocolBuffer.buffer.readFloat()
        // From here on, each Int level is followed directly by its colour string, for example
        // indicatorHighFPS and then indicatorHighFPSColor. That pairing comes from the
        // alphabetical order; the stream itself marks no groups.
        cc.indicatorHighFPS = protocolBuffer.buffer.readInt()
        // The nullable cast lets a colour come back as null. The Int level before it has no null
        // form at all.
        cc.indicatorHighFPSColor = codec_indicatorHighFPSColor.decode(protocolBuffer) as String?
        cc.indicatorHighPing = protocolBuffer.buffer.readInt()
        cc.indicatorHighPingColor = codec_indicatorHighPingColor.decode(protocolBuffer) as String?
        cc.indicatorLowFPS = protocolBuffer.buffer.readInt()
        cc.indicatorLowFPSColor = codec_indicatorLowFPSColor.decode(protocolBuffer) as String?
        cc.indicatorLowPing = protocolBuffer.buffer.readInt()
        cc.indicatorLowPingColor = codec_indicatorLowPingColor.decode(protocolBuffer) as String?
        cc.indicatorVeryHighPing = protocolBuffer.buffer.readInt()
        cc.indicatorVeryHighPingColor = codec_indicatorVeryHighPingColor.decode(protocolBuffer) as String?
        cc.indicatorVeryLowFPS = protocolBuffer.buffer.readInt()
        cc.indicatorVeryLowFPSColor = codec_indicatorVeryLowFPSColor.decode(protocolBuffer) as String?
        cc.qualityFPSThreshold = protocolBuffer.buffer.readFloat()
        cc.qualityIdleTime = protocolBuffer.buffer.readFloat()
        // qualityMaxAttempts is the only Int among the quality values. Name order places it
        // between qualityIdleTime and qualityRatioThreshold.
        cc.qualityMaxAttempts = protocolBuffer.buffer.readInt()
        cc.qualityRatioThreshold = protocolBuffer.buffer.readFloat()
        cc.qualityTestTime = protocolBuffer.buffer.readFloat()
        cc.qualityVisualizationSpeed = protocolBuffer.buffer.readFloat()

        return cc
    }

    /**
     * Rejects a null object before writing. After that, every field is written, numbers raw and
     * colours through their codecs, with no check on values such as negative thresholds.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PerformanceCC

        protocolBuffer.buffer.writeFloat(cc.alertFPSRatioThreshold)
        protocolBuffer.buffer.writeFloat(cc.alertFPSThreshold)
        protocolBuffer.buffer.writeFloat(cc.alertMinTestTime)
        protocolBuffer.buffer.writeFloat(cc.alertPingRatioThreshold)
        protocolBuffer.buffer.writeFloat(cc.alertPingThreshold)
        protocolBuffer.buffer.writeInt(cc.indicatorHighFPS)
        // The colour codec receives the String? as it is, so a null colour is encoded by that
        // codec rather than filtered out here.
        codec_indicatorHighFPSColor.encode(protocolBuffer, cc.indicatorHighFPSColor)
        protocolBuffer.buffer.writeInt(cc.indicatorHighPing)
        codec_indicatorHighPingColor.encode(protocolBuffer, cc.indicatorHighPingColor)
        protocolBuffer.buffer.writeInt(cc.indicatorLowFPS)
        codec_indicatorLowFPSColor.encode(protocolBuffer, cc.indicatorLowFPSColor)
        protocolBuffer.buffer.writeInt(cc.indicatorLowPing)
        codec_indicatorLowPingColor.encode(protocolBuffer, cc.indicatorLowPingColor)
        protocolBuffer.buffer.writeInt(cc.indicatorVeryHighPing)
        codec_indicatorVeryHighPingColor.encode(protocolBuffer, cc.indicatorVeryHighPingColor)
        protocolBuffer.buffer.writeInt(cc.indicatorVeryLowFPS)
        codec_indicatorVeryLowFPSColor.encode(protocolBuffer, cc.indicatorVeryLowFPSColor)
        protocolBuffer.buffer.writeFloat(cc.qualityFPSThreshold)
        protocolBuffer.buffer.writeFloat(cc.qualityIdleTime)
        protocolBuffer.buffer.writeInt(cc.qualityMaxAttempts)
        protocolBuffer.buffer.writeFloat(cc.qualityRatioThreshold)
        protocolBuffer.buffer.writeFloat(cc.qualityTestTime)
        // This is the last value of the record. A reader that stops before it, or reads past it,
        // would be out of step with whatever follows in the buffer.
        protocolBuffer.buffer.writeFloat(cc.qualityVisualizationSpeed)
    }
}
