/*
 * Encodes OnlineNotifierData as a fixed sequence: the online flag through the protocol's Boolean
 * codec, then serverNumber as an int, then timeSinceLastVisitInSec and userId as 64-bit integers.
 * decode and encode walk the same order, and init must run first to fill the lateinit Boolean
 * codec.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.online

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData

class CodecOnlineNotifierData : ICodec {
  private lateinit var codec_online: ICodec

  override fun init(protocol: IProtocol) {
    codec_online = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val data = OnlineNotifierData(
    )
    data.online = codec_online.decode(protocolBuffer) as Boolean
    // The raw reads carry no tags, so reordering them without the same change in encode would
    // misread every later field.
    data.serverNumber = protocolBuffer.buffer.readInt()
    data.timeSinceLastVisitInSec = protocolBuffer.buffer.readInt64()
    data.userId = protocolBuffer.buffer.readInt64()
    return data
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val data = obj as OnlineNotifierData
    codec_online.encode(protocolBuffer, data.online)
    protocolBuffer.buffer.writeInt(data.serverNumber)
    protocolBuffer.buffer.writeInt64(data.timeSinceLastVisitInSec)
    protocolBuffer.buffer.writeInt64(data.userId)
  }
}
