/*
 * Maps the Gender enum to an int code in the buffer. Decode looks the code up in a fixed table,
 * and any other value, such as 3 or -1, throws.
 */
package _codec.platform.multiplatform.core.general.socialnetwork.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import platform.multiplatform.core.general.socialnetwork.types.Gender

class CodecGender : ICodec {

  override fun init(protocol: IProtocol) {

  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    return when (code) {
      0 -> Gender.MALE
      1 -> Gender.FEMALE
      2 -> Gender.NONE
      else -> throw Exception("Enum item not found for code $code")
    }
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

    val castedObj = obj as Gender
    // The ordinal is the constant's position in Gender's declaration, so the codes written here
    // follow that order, while decode relies on its own table.
    val code = castedObj.ordinal

    protocolBuffer.buffer.writeInt(code)
  }

}
