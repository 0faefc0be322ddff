/*
 * Converts a DiscountData to and from its wire form. The form is a double for discountForPercent
 * followed by an int for duration, both read and written directly on the underlying buffer. No
 * sub-codecs are needed, so init is empty.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.DiscountData

class CodecDiscountData : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val discountData = DiscountData()
        // decode must read the double before the int, matching the order encode writes them, or
        // the bytes are misread.
        discountData.discountForPercent = protocolBuffer.buffer.readDouble()
        discountData.duration = protocolBuffer.buffer.readInt()
        return discountData
    }

    override fun encode(protocolBuffer: ProtocolBuffer, anyObject: Any?) {
        if (anyObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val discountData = anyObject as DiscountData
        protocolBuffer.buffer.writeDouble(discountData.discountForPercent)
        protocolBuffer.buffer.writeInt(discountData.duration)
    }

    override fun init(protocol: IProtocol) {
    }
}
