/*
 * Converts an ItemPersonalDiscountCC to and from the wire by passing its discounts list to a list
 * codec obtained from the protocol. init must run before decode or encode, because the lateinit
 * codec is unset until then and using it throws.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.itempersonaldiscount

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.DiscountData
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC

class CodecItemPersonalDiscountCC : ICodec {
    private lateinit var codec_discounts: ICodec

    override fun init(protocol: IProtocol) {
        // The list codec wraps the element codec that the protocol resolves for DiscountData.
        codec_discounts = protocol.getCodec(ListCodecInfo(TypeCodecInfo(DiscountData::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val itemPersonalDiscountCC = ItemPersonalDiscountCC()
        // The cast to List<DiscountData> is unchecked, since generic element types are erased at
        // runtime.
        itemPersonalDiscountCC.discounts = codec_discounts.decode(protocolBuffer) as List<DiscountData>
        return itemPersonalDiscountCC
    }

    override fun encode(protocolBuffer: ProtocolBuffer, anyObject: Any?) {
        if (anyObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val itemPersonalDiscountCC = anyObject as ItemPersonalDiscountCC
        codec_discounts.encode(protocolBuffer, itemPersonalDiscountCC.discounts)
    }
}
