/*
 * Converts an Icon to and from a single int on the protocol buffer. Encode writes the constant's
 * ordinal, and decode maps that int back through a fixed table, so the table must follow Icon's
 * declaration order.
 */
package _codec.projects.tanks.multiplatform.panel.model.icons

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.icons.Icon

public class CodecIcon : ICodec {
  public override fun init(protocol: IProtocol): Unit {
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    // For example, code 2 decodes to SHARD, while any code outside 0 to 3, including a negative
    // one, throws.
    fun getEnumByOrdinal(ordinal: Int): Icon = when(ordinal) {
      0 -> Icon.CRYSTAL
      1 -> Icon.STAR
      2 -> Icon.SHARD
      3 -> Icon.EVENT_PASS
      else -> throw Exception("Enum item not found for code $ordinal")
    }
    val ordinal = protocolBuffer.buffer.readInt()
    return getEnumByOrdinal(ordinal)
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
    if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val value_ = `object` as Icon
    protocolBuffer.buffer.writeInt(value_.ordinal)
  }
}
