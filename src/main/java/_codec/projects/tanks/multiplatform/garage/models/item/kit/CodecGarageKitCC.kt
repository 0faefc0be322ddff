/*
 * Converts a GarageKitCC to and from the wire in a fixed order: an int discount percentage, a
 * localized image resource, then a list of KitItem. The int goes straight to the buffer. The image
 * and the list go through codecs fetched from the protocol in init, which must run first. decode
 * reads exactly the sequence encode writes, so reordering either side breaks compatibility.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.kit

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.garage.models.item.kit.GarageKitCC
import projects.tanks.multiplatform.garage.models.item.kit.KitItem

class CodecGarageKitCC : ICodec {
    private lateinit var codec_image: ICodec
    private lateinit var codec_kitItems: ICodec
    /**
     * Both sub-codecs are looked up once here so that every decode and encode call can reuse them.
     */
    override fun init(protocol: IProtocol) {
        codec_image = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
        codec_kitItems = protocol.getCodec(ListCodecInfo(TypeCodecInfo(KitItem::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val garageKitCC = GarageKitCC()
        garageKitCC.discountInPercent = protocolBuffer.buffer.readInt()
        garageKitCC.image = codec_image.decode(protocolBuffer) as LocalizedImageResource
        garageKitCC.kitItems = codec_kitItems.decode(protocolBuffer) as List<KitItem>
        return garageKitCC
    }

    override fun encode(protocolBuffer: ProtocolBuffer, anyObject: Any?) {
        if (anyObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        // Any non-null object that is not a GarageKitCC throws a ClassCastException here.
        val garageKitCC = anyObject as GarageKitCC
        protocolBuffer.buffer.writeInt(garageKitCC.discountInPercent)
        codec_image.encode(protocolBuffer, garageKitCC.image)
        codec_kitItems.encode(protocolBuffer, garageKitCC.kitItems)
    }
}
