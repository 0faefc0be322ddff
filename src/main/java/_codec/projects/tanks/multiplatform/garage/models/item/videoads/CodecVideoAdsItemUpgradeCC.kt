/*
 * Reads and writes a VideoAdsItemUpgradeCC as two raw ints taken straight from the buffer. The
 * cooldown comes first and the reduce time second. No sub-codecs are used, so init has nothing to
 * resolve.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.videoads

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.videoads.VideoAdsItemUpgradeCC

class CodecVideoAdsItemUpgradeCC : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val res = VideoAdsItemUpgradeCC()
    // The read order must match the write order in encode; if either side is reordered, the two
    // int values silently trade places.
    res.cooldownTimeInSec = protocolBuffer.buffer.readInt()
    res.timeToReduceUpdateInMin = protocolBuffer.buffer.readInt()
    return res
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val writer = protocolBuffer.buffer
    val res = obj as VideoAdsItemUpgradeCC
    writer.writeInt(res.cooldownTimeInSec)
    writer.writeInt(res.timeToReduceUpdateInMin)
    return
  }

  override fun init(protocol: IProtocol) {
  }
}
