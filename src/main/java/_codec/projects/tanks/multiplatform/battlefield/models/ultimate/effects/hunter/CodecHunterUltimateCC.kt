/*
 * Reads and writes a HunterUltimateCC as one sound followed by three textures. init looks up one
 * sound codec and three texture codecs from the protocol, and decode and encode use them in a
 * fixed order. The stream layout depends on both methods keeping that same order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter.HunterUltimateCC

public class CodecHunterUltimateCC : ICodec {
  private lateinit var codec_effectStartSound: ICodec

  private lateinit var codec_electro: ICodec

  private lateinit var codec_energy: ICodec

  private lateinit var codec_lightning: ICodec

  public override fun init(protocol: IProtocol) {
    codec_effectStartSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    
    // Each texture gets its own lookup, with false as the second argument, the same as for the
    // sound. This matches the non-null casts in decode.
    codec_electro = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    
    codec_energy = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    
    codec_lightning = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    
  }

  /**
   * Fields are read in the order encode writes them. Changing the order in only one method would
   * shift every later field onto the wrong data.
   */
  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = HunterUltimateCC()
    result.effectStartSound = codec_effectStartSound.decode(protocolBuffer) as SoundResource
    result.electro = codec_electro.decode(protocolBuffer) as TextureResource
    result.energy = codec_energy.decode(protocolBuffer) as TextureResource
    result.lightning = codec_lightning.decode(protocolBuffer) as TextureResource
    
    return result
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Null is refused before the cast, so the cast to HunterUltimateCC below only sees a non-null
    // object.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    obj as HunterUltimateCC
    codec_effectStartSound.encode(protocolBuffer, obj.effectStartSound)
    codec_electro.encode(protocolBuffer, obj.electro)
    codec_energy.encode(protocolBuffer, obj.energy)
    codec_lightning.encode(protocolBuffer, obj.lightning)
  }
}
