/*
 * Reads and writes a ContainerGivenItem as four fields in a fixed order: category through an enum
 * codec, count as a raw Int on the underlying buffer, then image and name through type codecs.
 * init must fetch the three nested codecs from the protocol before decode or encode is called.
 * decode must read in exactly the order that encode writes, because the stream carries no field
 * tags.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.container

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource

import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory

public class CodecContainerGivenItem : ICodec {
    private lateinit var codec_category: ICodec

    private lateinit var codec_image: ICodec

    private lateinit var codec_name: ICodec

    public override fun init(protocol: IProtocol) {
        codec_category = protocol.getCodec(EnumCodecInfo(ContainerItemCategory::class, false))
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val item: ContainerGivenItem = ContainerGivenItem()
        item.category = codec_category.decode(protocolBuffer) as ContainerItemCategory
        // count has no codec of its own, so it is read straight from the buffer between category
        // and image.
        item.count = protocolBuffer.buffer.readInt()
        item.image = codec_image.decode(protocolBuffer) as ImageResource
        item.name = codec_name.decode(protocolBuffer) as String
        return item
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val item: ContainerGivenItem = `object` as ContainerGivenItem
        codec_category.encode(protocolBuffer, item.category)
        // Written in the same slot that decode reads it from, so reordering either side shifts
        // every field after it.
        protocolBuffer.buffer.writeInt(item.count)
        codec_image.encode(protocolBuffer, item.image)
        codec_name.encode(protocolBuffer, item.name)
    }
}
