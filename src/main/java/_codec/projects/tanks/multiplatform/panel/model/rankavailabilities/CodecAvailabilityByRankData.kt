/*
 * Reads and writes rank availability data as a list of descriptions followed by an int rank. The
 * list codec comes from the protocol in init, which must run before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.rankavailabilities

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.rankavailabilities.AvailabilityByRankData
import projects.tanks.multiplatform.panel.model.rankavailabilities.RankAvailabilityDescription

class CodecAvailabilityByRankData : ICodec {
  lateinit var codec_items: ICodec

  override fun init(protocol: IProtocol) {
    // Asks the protocol for a list codec whose element codec handles RankAvailabilityDescription.
    codec_items = protocol.getCodec(ListCodecInfo(TypeCodecInfo(RankAvailabilityDescription::class, false), false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val result = AvailabilityByRankData()
    @Suppress("UNCHECKED_CAST")
    result.items = codec_items.decode(protocolBuffer) as List<RankAvailabilityDescription>
    // The rank is read only after the whole list, matching the order encode writes them, so both
    // sides agree on the byte layout.
    result.rank = protocolBuffer.buffer.readInt()
    return result
  }

  override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
    val value = optionalValue as AvailabilityByRankData? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    codec_items.encode(protocolBuffer, value.items)
    protocolBuffer.buffer.writeInt(value.rank)
  }
}
