/*
 * Maps key type enum values to an int code and back, writing the ordinal on encode and matching
 * codes explicitly on decode.
 */
package _codec.projects.tanks.multiplatform.users.model.keys

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum

class CodecKeyTypeEnum : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    // Codes 0 through 3 each give one key type; anything else, say 4 or -1, reaches the exception.
    when (code) {
      0 -> return KeyTypeEnum.STANDARD
      1 -> return KeyTypeEnum.RARE
      2 -> return KeyTypeEnum.EPIC
      3 -> return KeyTypeEnum.LEGENDARY
    }
    throw Exception("Enum item not found for code $code")
  }

  override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
    val value = optionalValue as KeyTypeEnum? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    protocolBuffer.buffer.writeInt(value.ordinal)
  }

  override fun init(protocol: IProtocol) {}
}
