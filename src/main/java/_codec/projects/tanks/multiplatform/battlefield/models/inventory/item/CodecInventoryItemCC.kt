/*
 * Serializes an InventoryItemCC as the alternativeSlotItem flag, through a Boolean codec fetched
 * in init, followed by count and itemIndex as raw Ints. Decode and encode walk the fields in the
 * same order, and init must run first so that the lateinit flag codec exists.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.inventory.item

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.inventory.item.InventoryItemCC

class CodecInventoryItemCC : ICodec {
  private lateinit var codec_alternativeSlotItem: ICodec

  override fun init(protocol: IProtocol) {
    codec_alternativeSlotItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = InventoryItemCC()
    // The flag comes first in the buffer, ahead of both Ints.
    cc.alternativeSlotItem = codec_alternativeSlotItem.decode(protocolBuffer) as Boolean
    // count and itemIndex are both plain Ints, so only their position tells them apart, and encode
    // must keep the same order.
    cc.count = protocolBuffer.buffer.readInt()
    cc.itemIndex = protocolBuffer.buffer.readInt()
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val cc = obj as InventoryItemCC
    codec_alternativeSlotItem.encode(protocolBuffer, cc.alternativeSlotItem)
    protocolBuffer.buffer.writeInt(cc.count)
    protocolBuffer.buffer.writeInt(cc.itemIndex)
  }
}
