/*
 * Converts a BillboardImageCC holding a single TextureResource, image, to and from the buffer by
 * delegating to the protocol's TextureResource codec, which init fetches. The buffer carries
 * nothing else for this type, so encode and decode each make exactly one nested codec call.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage.BillboardImageCC

class CodecBillboardImageCC : ICodec {

    private lateinit var codec_image: ICodec

    override fun init(protocol: IProtocol) {
        codec_image = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BillboardImageCC()

        cc.image = codec_image.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // encode rejects a null object before touching the buffer, so nothing partial is written.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BillboardImageCC

        codec_image.encode(protocolBuffer, cc.image)
    }
}
