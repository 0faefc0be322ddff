/*
 * Encodes a DependedCooldownItem as an Int duration followed by a 64-bit id, both written straight
 * to the buffer with no sub-codecs, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.inventory.cooldown

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.DependedCooldownItem

class CodecDependedCooldownItem : ICodec {
  override fun init(protocol: IProtocol) {
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = DependedCooldownItem()
    cc.duration = protocolBuffer.buffer.readInt()
    // The id is read as Int64, eight bytes, after the four-byte duration, which mirrors encode.
    // Reversing the order on one side would read the id from the wrong offset.
    cc.id = protocolBuffer.buffer.readInt64()
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val cc = obj as DependedCooldownItem
    protocolBuffer.buffer.writeInt(cc.duration)
    protocolBuffer.buffer.writeInt64(cc.id)
  }
}
