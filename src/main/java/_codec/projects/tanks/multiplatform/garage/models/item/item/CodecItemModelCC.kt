/*
 * Serializes ItemModelCC as three raw ints, maxRank, minRank and position, followed by a preview
 * image resource. The image goes through a codec obtained in init with the flag false. decode and
 * encode share this order. Because the three ints share a type, swapping two of them on one side
 * would exchange their values rather than fail.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.item

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC

class CodecItemModelCC : ICodec {

    private lateinit var codec_preview: ICodec

    override fun init(protocol: IProtocol) {
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ItemModelCC()

        // Max rank is read before min rank, matching encode.
        cc.maxRank = protocolBuffer.buffer.readInt()
        cc.minRank = protocolBuffer.buffer.readInt()
        cc.position = protocolBuffer.buffer.readInt()
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ItemModelCC

        protocolBuffer.buffer.writeInt(cc.maxRank)
        protocolBuffer.buffer.writeInt(cc.minRank)
        protocolBuffer.buffer.writeInt(cc.position)
        // The preview is written last, after the three ints, and is read last in decode.
        codec_preview.encode(protocolBuffer, cc.preview)
    }
}
