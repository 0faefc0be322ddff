/*
 * Handles KitViewResourceLocalizedCC the same way as the plain kit view resource codec, but with
 * LocalizedImageResource. buttonKit and then buttonKitOver each go through a
 * LocalizedImageResource codec from init, in the same order on decode and encode.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.kitview.localized

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.panel.model.shop.kitview.localized.KitViewResourceLocalizedCC

class CodecKitViewResourceLocalizedCC : ICodec {

    private lateinit var codec_buttonKit: ICodec
    private lateinit var codec_buttonKitOver: ICodec

    override fun init(protocol: IProtocol) {
        // These lookups are non-optional (false), so neither image may be absent on the wire.
        codec_buttonKit = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
        codec_buttonKitOver = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = KitViewResourceLocalizedCC()

        cc.buttonKit = codec_buttonKit.decode(protocolBuffer) as LocalizedImageResource
        cc.buttonKitOver = codec_buttonKitOver.decode(protocolBuffer) as LocalizedImageResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as KitViewResourceLocalizedCC

        // buttonKit is written first; swapping these two lines on this side alone would swap the
        // two images when they are decoded.
        codec_buttonKit.encode(protocolBuffer, cc.buttonKit)
        codec_buttonKitOver.encode(protocolBuffer, cc.buttonKitOver)
    }
}
