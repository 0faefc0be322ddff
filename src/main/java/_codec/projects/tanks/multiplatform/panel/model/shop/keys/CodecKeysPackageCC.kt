/*
 * Encodes a keys package as its amount alone, one int, so the codec holds no state and init has
 * nothing to set up.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.keys

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.shop.keys.KeysPackageCC

class CodecKeysPackageCC : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = KeysPackageCC()
    result.amount = protocolBuffer.buffer.readInt()
    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
    // A null value is rejected before any bytes are written, so the buffer is left untouched.
    val value = optionalValue as KeysPackageCC? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    protocolBuffer.buffer.writeInt(value.amount)
  }

  override fun init(protocol: IProtocol) {}
}
