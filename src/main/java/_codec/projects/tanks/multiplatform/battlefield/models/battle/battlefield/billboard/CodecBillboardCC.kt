/*
 * Serialises a BillboardCC whose only value is defaultBillboardImage, a TextureResource handled by
 * a codec fetched from the protocol in init. That codec is requested with false as its last
 * argument, and decode casts to a non-null type. As a result, null fails both on writing and on
 * reading. init must run first, because the field is lateinit.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.BillboardCC

class CodecBillboardCC : ICodec {

    private lateinit var codec_defaultBillboardImage: ICodec

    override fun init(protocol: IProtocol) {
        codec_defaultBillboardImage = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BillboardCC()

        cc.defaultBillboardImage = codec_defaultBillboardImage.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BillboardCC

        codec_defaultBillboardImage.encode(protocolBuffer, cc.defaultBillboardImage)
    }
}
