/*
 * Serializes a JuggernautUltimateCC as an activation sound, two color-transform strings and a
 * spark texture, in that order. init requests the two string codecs with true as the second
 * argument, unlike the resource codecs. decode casts their results to String?, so those two fields
 * may be null while the sound and texture are cast as non-null.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut.JuggernautUltimateCC

public class CodecJuggernautUltimateCC : ICodec {
  private lateinit var codec_activateSound: ICodec

  private lateinit var codec_negativeColorTransform: ICodec

  private lateinit var codec_positiveColorTransform: ICodec

  private lateinit var codec_sparkImage: ICodec

  public override fun init(protocol: IProtocol) {
    codec_activateSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    
    // The two color transforms use identical TypeCodecInfo values but are kept in separate fields,
    // one for each slot in the stream.
    codec_negativeColorTransform = protocol.getCodec(TypeCodecInfo(String::class, true))
    
    codec_positiveColorTransform = protocol.getCodec(TypeCodecInfo(String::class, true))
    
    codec_sparkImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = JuggernautUltimateCC()
    result.activateSound = codec_activateSound.decode(protocolBuffer) as SoundResource
    // The String? cast lets a null from the codec through. The non-null casts used for the
    // resources would fail on null instead.
    result.negativeColorTransform = codec_negativeColorTransform.decode(protocolBuffer) as String?
    result.positiveColorTransform = codec_positiveColorTransform.decode(protocolBuffer) as String?
    result.sparkImage = codec_sparkImage.decode(protocolBuffer) as TextureResource
    
    return result
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Only the whole object is checked for null; the two nullable strings are passed to their own
    // codecs below.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    obj as JuggernautUltimateCC
    codec_activateSound.encode(protocolBuffer, obj.activateSound)
    // Null handling for these strings is left to the codecs obtained with the true flag, so a null
    // transform is handed over as is.
    codec_negativeColorTransform.encode(protocolBuffer, obj.negativeColorTransform)
    codec_positiveColorTransform.encode(protocolBuffer, obj.positiveColorTransform)
    codec_sparkImage.encode(protocolBuffer, obj.sparkImage)
  }
}
