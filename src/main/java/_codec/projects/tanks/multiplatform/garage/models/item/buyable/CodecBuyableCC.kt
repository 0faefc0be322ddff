/*
 * Reads and writes a BuyableCC as a buyable flag followed by priceWithoutDiscount as a raw int.
 * The flag goes through a Boolean codec obtained in init. The price is written directly to the
 * buffer with no codec.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.buyable

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC

class CodecBuyableCC : ICodec {

    private lateinit var codec_buyable: ICodec

    override fun init(protocol: IProtocol) {
        codec_buyable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BuyableCC()

        cc.buyable = codec_buyable.decode(protocolBuffer) as Boolean
        // The price is read after the flag, matching encode. Reversing the order on either side
        // would misread both values.
        cc.priceWithoutDiscount = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BuyableCC

        codec_buyable.encode(protocolBuffer, cc.buyable)
        protocolBuffer.buffer.writeInt(cc.priceWithoutDiscount)
    }
}
