/*
 * Converts a HornetUltimateCC to and from a ProtocolBuffer. init fetches a sound codec and a
 * texture codec from the protocol. decode and encode then handle the same three fields in the same
 * order: start sound, effect time, ring texture.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet.HornetUltimateCC

public class CodecHornetUltimateCC : ICodec {
  private lateinit var codec_effectStartSound: ICodec

  private lateinit var codec_ring: ICodec

  /**
   * The codec fields are lateinit, so init must run before decode or encode, or they throw on
   * first use.
   */
  public override fun init(protocol: IProtocol) {
    codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    
    codec_ring = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = HornetUltimateCC()
    result.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
    // The effect time is not handled by a codec but goes straight to the underlying buffer as a
    // 64-bit integer. It sits between the two resources, so encode must write it in the same
    // position.
    result.effectTimeMs = protocolBuffer.buffer.readInt64()
    result.ring = codec_ring.decode(protocolBuffer) as TextureResource
    
    return result
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // A null object is rejected with an exception, so nothing is written to the buffer for it.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    obj as HornetUltimateCC
    codec_effectStartSound.encode(protocolBuffer, obj.effectStartSound)
    protocolBuffer.buffer.writeInt64(obj.effectTimeMs)
    codec_ring.encode(protocolBuffer, obj.ring)
  }
}
