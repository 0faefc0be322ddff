/*
 * Converts a DevicePreview to and from a protocol buffer. The grade goes as a raw int on the
 * underlying buffer, then the preview goes through an ImageResource codec fetched in init. init
 * must run before decode or encode, and encode writes in the same order that decode reads.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.device

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.device.DevicePreview

class CodecDevicePreview : ICodec {

    private lateinit var codec_preview : ICodec

    override fun init(protocol: IProtocol) {
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {

        val devicePreview = DevicePreview()

        // Grade comes first in the stream, so swapping this read with the preview read would
        // misread both fields.
        devicePreview.grade = protocolBuffer.buffer.readInt()
        devicePreview.preview = codec_preview.decode(protocolBuffer) as ImageResource

        return devicePreview
    }


    /** Кодирует */
    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {

        if (optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val devicePreview = optionalObject as DevicePreview

        protocolBuffer.buffer.writeInt(devicePreview.grade)
        codec_preview.encode(protocolBuffer, devicePreview.preview)
    }
}
