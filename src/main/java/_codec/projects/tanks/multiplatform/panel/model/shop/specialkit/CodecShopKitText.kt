/*
 * Converts a ShopKitText to and from one string, text, using the String codec from init.
 * ShopKitText is the element type of SpecialKitPackageCC.texts.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.specialkit

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.shop.specialkit.ShopKitText

class CodecShopKitText : ICodec {

    private lateinit var codec_text: ICodec

    override fun init(protocol: IProtocol) {
        codec_text = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShopKitText()

        // A null decoded value fails this cast to non-null String.
        cc.text = codec_text.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShopKitText

        codec_text.encode(protocolBuffer, cc.text)
    }
}
