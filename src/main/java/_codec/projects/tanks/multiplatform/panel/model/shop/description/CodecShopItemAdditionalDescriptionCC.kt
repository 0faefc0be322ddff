/*
 * Carries the single text field of a ShopItemAdditionalDescriptionCC through the String codec
 * fetched from the protocol in init, which must be called before decode or encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.description

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.description.ShopItemAdditionalDescriptionCC

class CodecShopItemAdditionalDescriptionCC : ICodec {
    private lateinit var codec_additionalDescription: ICodec

    override fun init(protocol: IProtocol) {
        // The second TypeCodecInfo argument is true here, unlike the Boolean and IGameObject
        // lookups, and decode casts to String?, so this field may be null while the enclosing
        // object may not.
        codec_additionalDescription = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopItemAdditionalDescriptionCC()
        cc.additionalDescription = codec_additionalDescription.decode(protocolBuffer) as String?
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Only the wrapper object is required to be non-null; its description is handed to the
        // codec as is.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        var cc = obj as ShopItemAdditionalDescriptionCC
        codec_additionalDescription.encode(protocolBuffer, cc.additionalDescription)
    }
}
