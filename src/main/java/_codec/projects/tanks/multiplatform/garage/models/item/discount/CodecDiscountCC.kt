/*
 * Reads and writes DiscountCC as a raw float discount followed by two raw ints, timeLeftInSeconds
 * and timeToStartInSeconds. There are no sub-codecs, so init is empty. The two ints share a type,
 * so swapping their order on one side would silently exchange the two times.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.discount

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC

class CodecDiscountCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DiscountCC()

        cc.discount = protocolBuffer.buffer.readFloat()
        cc.timeLeftInSeconds = protocolBuffer.buffer.readInt()
        cc.timeToStartInSeconds = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DiscountCC

        protocolBuffer.buffer.writeFloat(cc.discount)
        protocolBuffer.buffer.writeInt(cc.timeLeftInSeconds)
        protocolBuffer.buffer.writeInt(cc.timeToStartInSeconds)
    }
}
