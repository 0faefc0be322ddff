/*
 * Reads and writes a PresentsCC, whose only field is a list of PresentItem. In init the protocol
 * is asked for a list codec that wraps the PresentItem type codec, and decode and encode then hand
 * the whole list to that one codec.
 */
package _codec.projects.tanks.multiplatform.garage.models.user.present

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.user.present.PresentItem
import projects.tanks.multiplatform.garage.models.user.present.PresentsCC

class CodecPresentsCC : ICodec {
  private lateinit var codec_presents:ICodec
  override fun init(protocol: IProtocol) {
    // The list codec handles the list framing, and each element is handled by whatever codec the
    // protocol maps to PresentItem.
    codec_presents = protocol.getCodec(ListCodecInfo(TypeCodecInfo(PresentItem::class, false), false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val res = PresentsCC()
    // The cast to List<PresentItem> is unchecked, so the element types are not verified at this
    // point.
    res.presents = codec_presents.decode(protocolBuffer) as List<`PresentItem`>
    return res
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val res = obj as PresentsCC
    codec_presents.encode(protocolBuffer, res.presents)
    return
  }
}
