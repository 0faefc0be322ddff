/*
 * Encodes a Timestamp as five single-byte fields through Byte codecs from the protocol, then the
 * year as a 16-bit short written directly to the buffer. The wire order is day, hours, minutes,
 * month, seconds, year, and decode and encode repeat it field for field. init must run first to
 * fill the lateinit codecs.
 */
package _codec.platform.multiplatform.models.commons.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.multiplatform.models.commons.types.Timestamp

class CodecTimestamp : ICodec {

    private lateinit var codec_day: ICodec
    private lateinit var codec_hours: ICodec
    private lateinit var codec_minutes: ICodec
    private lateinit var codec_month: ICodec
    private lateinit var codec_seconds: ICodec

    /**
     * Each field gets its own codec reference, even though all five are requested with the same
     * TypeCodecInfo.
     */
    override fun init(protocol: IProtocol) {
        codec_day = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_hours = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_minutes = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_month = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_seconds = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val timestamp = Timestamp()

        // Month is read after minutes rather than next to day. Reading in any other order here
        // would assign the bytes to the wrong fields.
        timestamp.day = codec_day.decode(protocolBuffer) as Byte
        timestamp.hours = codec_hours.decode(protocolBuffer) as Byte
        timestamp.minutes = codec_minutes.decode(protocolBuffer) as Byte
        timestamp.month = codec_month.decode(protocolBuffer) as Byte
        timestamp.seconds = codec_seconds.decode(protocolBuffer) as Byte
        // The year is a short read directly from the buffer as the final field, after the five
        // byte codecs.
        timestamp.year = protocolBuffer.buffer.readShort()

        return timestamp
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val timestamp = obj as Timestamp

        codec_day.encode(protocolBuffer, timestamp.day)
        codec_hours.encode(protocolBuffer, timestamp.hours)
        codec_minutes.encode(protocolBuffer, timestamp.minutes)
        codec_month.encode(protocolBuffer, timestamp.month)
        codec_seconds.encode(protocolBuffer, timestamp.seconds)
        protocolBuffer.buffer.writeShort(timestamp.year)
    }
}
