/*
 * Converts an EffectDescriptionCC to and from a ProtocolBuffer by writing an Int index straight to
 * the buffer and then handing the tank object to a codec that the protocol supplies. init must run
 * before decode or encode, because the lateinit tank codec is only set there.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.effects.description

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.effects.description.EffectDescriptionCC

class CodecEffectDescriptionCC : ICodec {
  private lateinit var codec_tank: ICodec

  override fun init(protocol: IProtocol) {
    codec_tank = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = EffectDescriptionCC()
    // The index is read before the tank, in the same order encode writes them, so changing the
    // order on one side only would misalign the fields.
    cc.index = protocolBuffer.buffer.readInt()
    cc.tank = codec_tank.decode(protocolBuffer) as IGameObject
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // A null object throws here and nothing is written to the buffer.
    if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val cc = obj as EffectDescriptionCC
    protocolBuffer.buffer.writeInt(cc.index)
    codec_tank.encode(protocolBuffer, cc.tank)
  }
}
