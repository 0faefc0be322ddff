/*
 * Writes a ShopItemOneTimePurchaseCC as two Boolean flags, oneTimePurchase then triedToBuy, each
 * through a non-optional Boolean codec from init. decode reads them in the same order.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.onetimepurchase

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.onetimepurchase.ShopItemOneTimePurchaseCC

class CodecShopItemOneTimePurchaseCC : ICodec {

    private lateinit var codec_oneTimePurchase: ICodec
    private lateinit var codec_triedToBuy: ICodec

    override fun init(protocol: IProtocol) {
        codec_oneTimePurchase = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // Both flags use the same codec type, so a swapped order on only one side decodes without
        // error but exchanges the values. For example, oneTimePurchase=true with triedToBuy=false
        // would read back as false and true.
        codec_triedToBuy = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopItemOneTimePurchaseCC()

        cc.oneTimePurchase = codec_oneTimePurchase.decode(protocolBuffer) as Boolean
        cc.triedToBuy = codec_triedToBuy.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopItemOneTimePurchaseCC

        codec_oneTimePurchase.encode(protocolBuffer, cc.oneTimePurchase)
        codec_triedToBuy.encode(protocolBuffer, cc.triedToBuy)
    }
}
