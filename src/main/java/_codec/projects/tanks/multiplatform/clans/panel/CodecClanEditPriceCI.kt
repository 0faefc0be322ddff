/*
 * Reads and writes a ClanEditPriceCI on a ProtocolBuffer as six Int values in one fixed order.
 * init has to run first, because it fetches from the protocol the codec that each field delegates
 * to. decode builds the object from those codecs, and encode writes the object's fields back
 * through them.
 */
package _codec.projects.tanks.multiplatform.clans.panel

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.clans.panel.ClanEditPriceCI

class CodecClanEditPriceCI : ICodec {
  private lateinit var codec_additionalPlace: ICodec
  private lateinit var codec_changeOwner: ICodec
  private lateinit var codec_descriptionEditPrice: ICodec
  private lateinit var codec_flagEditPrice: ICodec
  private lateinit var codec_nameEditPrice: ICodec
  private lateinit var codec_tagEditPrice: ICodec

  /**
   * Each field codec is requested with the same TypeCodecInfo. Calling decode or encode before
   * init fails, because reading a lateinit property that was never set throws
   * UninitializedPropertyAccessException.
   */
  override fun init(protocol: IProtocol) {
    codec_additionalPlace = protocol.getCodec(TypeCodecInfo(Int::class, true))
    codec_changeOwner = protocol.getCodec(TypeCodecInfo(Int::class, true))
    codec_descriptionEditPrice = protocol.getCodec(TypeCodecInfo(Int::class, true))
    codec_flagEditPrice = protocol.getCodec(TypeCodecInfo(Int::class, true))
    codec_nameEditPrice = protocol.getCodec(TypeCodecInfo(Int::class, true))
    codec_tagEditPrice = protocol.getCodec(TypeCodecInfo(Int::class, true))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val ci = ClanEditPriceCI()
    // Fields are read in the same order that encode writes them. Reordering either side without
    // the other shifts every later value into the wrong field.
    ci.additionalPlace = codec_additionalPlace.decode(protocolBuffer) as Int?
    ci.changeOwner = codec_changeOwner.decode(protocolBuffer) as Int?
    ci.descriptionEditPrice = codec_descriptionEditPrice.decode(protocolBuffer) as Int?
    ci.flagEditPrice = codec_flagEditPrice.decode(protocolBuffer) as Int?
    ci.nameEditPrice = codec_nameEditPrice.decode(protocolBuffer) as Int?
    ci.tagEditPrice = codec_tagEditPrice.decode(protocolBuffer) as Int?
    
    return ci
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Only a null object is rejected here. Null values inside the object's fields are passed
    // straight to their field codecs.
    if (obj == null)
    {
        throw Exception("Object is null. Use @ProtocolOptional annotation.")

    }
    // Any object that is not a ClanEditPriceCI makes this cast throw ClassCastException before
    // anything is written.
    val ci = obj as ClanEditPriceCI
    codec_additionalPlace.encode(protocolBuffer, ci.additionalPlace)
    codec_changeOwner.encode(protocolBuffer, ci.changeOwner)
    codec_descriptionEditPrice.encode(protocolBuffer, ci.descriptionEditPrice)
    codec_flagEditPrice.encode(protocolBuffer, ci.flagEditPrice)
    codec_nameEditPrice.encode(protocolBuffer, ci.nameEditPrice)
    codec_tagEditPrice.encode(protocolBuffer, ci.tagEditPrice)
  }
}
