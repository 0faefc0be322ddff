/*
 * Reads and writes an EffectLevelCC as a single Int with no nested codecs, so init has nothing to
 * look up and is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.effects.effectlevel

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.effects.effectlevel.EffectLevelCC

class CodecEffectLevelCC : ICodec {
  override fun init(protocol: IProtocol) {
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = EffectLevelCC()
    cc.effectLevel = protocolBuffer.buffer.readInt()
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Null is refused with an exception instead of being encoded.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val cc = obj as EffectLevelCC
    protocolBuffer.buffer.writeInt(cc.effectLevel)
  }
}
