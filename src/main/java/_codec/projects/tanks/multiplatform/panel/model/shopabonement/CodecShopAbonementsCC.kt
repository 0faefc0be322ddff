/*
 * Encodes a ShopAbonementsCC as one list of game object references, categoriesWithBonus, through a
 * list codec whose elements use the IGameObject codec. init must run first to set that codec.
 */
package _codec.projects.tanks.multiplatform.panel.model.shopabonement

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shopabonement.ShopAbonementsCC

class CodecShopAbonementsCC : ICodec {

    private lateinit var codec_categoriesWithBonus: ICodec

    override fun init(protocol: IProtocol) {
        // The list and each element are both looked up as non-optional (false).
        codec_categoriesWithBonus = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopAbonementsCC()

        // This generic cast is unchecked, so element types are not verified until the elements are
        // used.
        cc.categoriesWithBonus = codec_categoriesWithBonus.decode(protocolBuffer) as List<IGameObject>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopAbonementsCC

        codec_categoriesWithBonus.encode(protocolBuffer, cc.categoriesWithBonus)
    }
}
