/*
 * Converts a MobileLoot to and from a protocol buffer as a raw int count, then an image resource,
 * then a name string. The int goes straight to the buffer, while the image and name go through
 * codecs fetched in init. Those codecs, not this class, set how many bytes the image and name
 * take.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.MobileLoot

class CodecMobileLoot : ICodec {

    private lateinit var codec_image: ICodec
    private lateinit var codec_name: ICodec

    override fun init(protocol: IProtocol) {
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MobileLoot()

        cc.count = protocolBuffer.buffer.readInt()
        cc.image = codec_image.decode(protocolBuffer) as ImageResource
        cc.name = codec_name.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MobileLoot

        // The count is written ahead of the image because decode reads the int before it calls the
        // image codec.
        protocolBuffer.buffer.writeInt(cc.count)
        codec_image.encode(protocolBuffer, cc.image)
        codec_name.encode(protocolBuffer, cc.name)
    }
}
