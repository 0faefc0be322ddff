/*
 * Reads and writes KitOfferInfo on a ProtocolBuffer. The int and double fields go straight to the
 * buffer, and sub-codecs handle the string, localized image and game object. init has to fill all
 * three lateinit codecs before any call. The wire order is currencyName, currencyRoundPrecision,
 * image, price, shopItem. Decode and encode must keep that order, because nothing in the stream
 * marks where one field ends.
 */
package _codec.projects.tanks.multiplatform.panel.model.kitoffer

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.LocalizedImageResource
import projects.tanks.multiplatform.panel.model.kitoffer.KitOfferInfo

class CodecKitOfferInfo : ICodec {
    private lateinit var codec_currencyName: ICodec
    private lateinit var codec_image: ICodec
    private lateinit var codec_shopItem: ICodec

    override fun init(protocol: IProtocol) {
        codec_currencyName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_image = protocol.getCodec(TypeCodecInfo(LocalizedImageResource::class, false))
        codec_shopItem = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var info = KitOfferInfo()
        info.currencyName = codec_currencyName.decode(protocolBuffer) as String
        // currencyRoundPrecision is read directly as an int between two codec-decoded values, so
        // its position depends on the string codec consuming exactly its own bytes.
        info.currencyRoundPrecision = protocolBuffer.buffer.readInt()
        info.image = codec_image.decode(protocolBuffer) as LocalizedImageResource
        // price is a fixed-width double read from the raw buffer.
        info.price = protocolBuffer.buffer.readDouble()
        info.shopItem = codec_shopItem.decode(protocolBuffer) as IGameObject
        return info
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused outright instead of writing any marker.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        var info = obj as KitOfferInfo
        codec_currencyName.encode(protocolBuffer, info.currencyName)
        protocolBuffer.buffer.writeInt(info.currencyRoundPrecision)
        codec_image.encode(protocolBuffer, info.image)
        protocolBuffer.buffer.writeDouble(info.price)
        codec_shopItem.encode(protocolBuffer, info.shopItem)
    }
}
