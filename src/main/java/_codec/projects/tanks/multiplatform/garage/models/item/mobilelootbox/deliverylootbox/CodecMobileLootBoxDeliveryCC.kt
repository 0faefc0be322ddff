/*
 * Converts a MobileLootBoxDeliveryCC to and from two raw ints written straight on the underlying
 * buffer. No sub-codecs are used, which is why init has nothing to fetch.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox.MobileLootBoxDeliveryCC

class CodecMobileLootBoxDeliveryCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MobileLootBoxDeliveryCC()

        // The minutes period is read before the remaining seconds, matching the write order in
        // encode. Both values pass through unchanged, so no unit conversion happens here.
        cc.periodOfGiveLootBoxInMin = protocolBuffer.buffer.readInt()
        cc.remainingTimeToGiveLootBoxInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MobileLootBoxDeliveryCC

        protocolBuffer.buffer.writeInt(cc.periodOfGiveLootBoxInMin)
        protocolBuffer.buffer.writeInt(cc.remainingTimeToGiveLootBoxInSec)
    }
}
