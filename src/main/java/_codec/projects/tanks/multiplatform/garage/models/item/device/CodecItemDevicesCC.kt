/*
 * Serializes ItemDevicesCC as devicesAvailable, a preview image, then sale, each through a codec
 * fetched in init. Only the preview codec is requested with the flag true, and its value is
 * decoded into a nullable ImageResource. Both booleans use false. init must run before decode or
 * encode, and both methods must keep the same three-field order.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.device

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.device.ItemDevicesCC

class CodecItemDevicesCC : ICodec {

    private lateinit var codec_devicesAvailable: ICodec
    private lateinit var codec_preview: ICodec
    private lateinit var codec_sale: ICodec

    override fun init(protocol: IProtocol) {
        codec_devicesAvailable = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The true flag here goes with the ImageResource? cast in decode.
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_sale = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ItemDevicesCC()

        cc.devicesAvailable = codec_devicesAvailable.decode(protocolBuffer) as Boolean
        // The preview sits between the two booleans, so its codec must consume exactly its own
        // bytes for sale to be read correctly.
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource?
        cc.sale = codec_sale.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ItemDevicesCC

        codec_devicesAvailable.encode(protocolBuffer, cc.devicesAvailable)
        codec_preview.encode(protocolBuffer, cc.preview)
        codec_sale.encode(protocolBuffer, cc.sale)
    }
}
