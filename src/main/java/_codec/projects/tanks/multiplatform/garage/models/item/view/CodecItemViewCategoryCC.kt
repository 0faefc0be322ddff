/*
 * Reads and writes an ItemViewCategoryCC by passing its single category field to the protocol's
 * enum codec for ItemViewCategoryEnum. init must run before decode or encode, because the lateinit
 * codec field is only assigned there; touching it earlier throws
 * UninitializedPropertyAccessException.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.view

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC

class CodecItemViewCategoryCC : ICodec {
  private lateinit var codec_category:ICodec
  override fun init(protocol: IProtocol) {
    codec_category = protocol.getCodec(EnumCodecInfo(ItemViewCategoryEnum::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val res = ItemViewCategoryCC()
    // The cast throws ClassCastException if the resolved codec returns anything other than an
    // ItemViewCategoryEnum.
    res.category = codec_category.decode(protocolBuffer) as ItemViewCategoryEnum
    return res
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // A null object is rejected before any bytes are written, so a failed encode leaves the buffer
    // as it was.
    if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val res = obj as ItemViewCategoryCC
    codec_category.encode(protocolBuffer, res.category)
    return
  }
}
