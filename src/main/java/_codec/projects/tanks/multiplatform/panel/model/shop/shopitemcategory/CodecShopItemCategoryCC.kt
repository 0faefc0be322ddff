/*
 * Encodes a ShopItemCategoryCC as a single category reference through the IGameObject codec looked
 * up in init. The wire form of that reference is left entirely to that codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.shopitemcategory

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.shopitemcategory.ShopItemCategoryCC

class CodecShopItemCategoryCC : ICodec {

    private lateinit var codec_category: ICodec

    override fun init(protocol: IProtocol) {
        codec_category = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopItemCategoryCC()

        cc.category = codec_category.decode(protocolBuffer) as IGameObject

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Only a null CC object is rejected here; the category inside it is passed to the
            // sub-codec as it is.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopItemCategoryCC

        codec_category.encode(protocolBuffer, cc.category)
    }
}
