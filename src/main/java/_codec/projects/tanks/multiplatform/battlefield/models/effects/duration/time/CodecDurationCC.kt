/*
 * Serializes a DurationCC as a raw Int millisecond duration followed by the infinite flag, which
 * goes through the Boolean codec looked up in init. Decode reads the fields in the same order
 * encode writes them, so the two methods must change together.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.effects.duration.time

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.effects.duration.time.DurationCC

class CodecDurationCC : ICodec {
  private lateinit var codec_infinite: ICodec

  override fun init(protocol: IProtocol) {
    // The codec is fetched once and reused on every call, so calling decode or encode before init
    // fails on the unset lateinit field.
    codec_infinite = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = DurationCC()
    cc.durationTimeInMs = protocolBuffer.buffer.readInt()
    cc.infinite = codec_infinite.decode(protocolBuffer) as Boolean
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val cc = obj as DurationCC
    protocolBuffer.buffer.writeInt(cc.durationTimeInMs)
    codec_infinite.encode(protocolBuffer, cc.infinite)
  }
}
