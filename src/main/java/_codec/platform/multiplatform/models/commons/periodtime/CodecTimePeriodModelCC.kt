/*
 * Reads and writes a TimePeriodModelCC as two Booleans, handled by protocol codecs, followed by
 * two 32-bit integers written straight to the raw buffer. init must be called first to set the
 * lateinit Boolean codecs. Encode and decode share a fixed field order that both sides have to
 * keep: isEnabled, isTimeless, timeLeftInSeconds, timeToStartInSeconds.
 */
package _codec.platform.multiplatform.models.commons.periodtime

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC

class CodecTimePeriodModelCC : ICodec {

    private lateinit var codec_isEnabled: ICodec
    private lateinit var codec_isTimeless: ICodec

    override fun init(protocol: IProtocol) {
        codec_isEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_isTimeless = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TimePeriodModelCC()

        cc.isEnabled = codec_isEnabled.decode(protocolBuffer) as Boolean
        cc.isTimeless = codec_isTimeless.decode(protocolBuffer) as Boolean
        // The two time values skip the codec layer and go straight to the buffer, so they must
        // stay paired with the writeInt calls in encode.
        cc.timeLeftInSeconds = protocolBuffer.buffer.readInt()
        cc.timeToStartInSeconds = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TimePeriodModelCC

        codec_isEnabled.encode(protocolBuffer, cc.isEnabled)
        codec_isTimeless.encode(protocolBuffer, cc.isTimeless)
        protocolBuffer.buffer.writeInt(cc.timeLeftInSeconds)
        protocolBuffer.buffer.writeInt(cc.timeToStartInSeconds)
    }
}
