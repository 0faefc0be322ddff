/*
 * Serializes an AbstractNotifier as just its userId, one 64-bit integer, and decodes it into a
 * freshly constructed instance.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

class CodecAbstractNotifier : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val notifier = AbstractNotifier(
		)
    notifier.userId = protocolBuffer.buffer.readInt64()
    return notifier
  }

  /**
   * Nothing besides userId is written, so decode can restore only that field.
   */
  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val notifier = obj as AbstractNotifier
    protocolBuffer.buffer.writeInt64(notifier.userId)
  }

  /**
   * No nested codecs are needed, so init has nothing to resolve.
   */
  override fun init(protocol: IProtocol) {
  }
}
