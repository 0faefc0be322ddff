/*
 * Serializes GaragePreviewModelCC as four camera floats followed by a garage box resource, a
 * hasBatteries flag and one front skybox texture. The floats are written directly to the buffer.
 * The three object fields go through codecs fetched in init, which must run first. The camera
 * block matches the garage model codec's, but only the front skybox side is carried, so the two
 * layouts are not interchangeable. decode and encode must keep the same order.
 */
package _codec.projects.tanks.multiplatform.garage.models.garagepreview

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecGaragePreviewModelCC : ICodec {

    private lateinit var codec_garageBox: ICodec
    private lateinit var codec_hasBatteries: ICodec
    private lateinit var codec_skyboxFrontSide: ICodec

    override fun init(protocol: IProtocol) {
        codec_garageBox = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_hasBatteries = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_skyboxFrontSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GaragePreviewModelCC()

        // The order is altitude, distance, fov, pitch, as in encode. Swapping two floats would not
        // fail but would swap their values.
        cc.cameraAltitude = protocolBuffer.buffer.readFloat()
        cc.cameraDistance = protocolBuffer.buffer.readFloat()
        cc.cameraFov = protocolBuffer.buffer.readFloat()
        cc.cameraPitch = protocolBuffer.buffer.readFloat()
        cc.garageBox = codec_garageBox.decode(protocolBuffer) as Tanks3DSResource
        // The non-null Boolean cast matches the false flag used for codec_hasBatteries in init.
        cc.hasBatteries = codec_hasBatteries.decode(protocolBuffer) as Boolean
        cc.skyboxFrontSide = codec_skyboxFrontSide.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GaragePreviewModelCC

        // The four camera floats are written before any codec-based field, mirroring decode.
        protocolBuffer.buffer.writeFloat(cc.cameraAltitude)
        protocolBuffer.buffer.writeFloat(cc.cameraDistance)
        protocolBuffer.buffer.writeFloat(cc.cameraFov)
        protocolBuffer.buffer.writeFloat(cc.cameraPitch)
        codec_garageBox.encode(protocolBuffer, cc.garageBox)
        codec_hasBatteries.encode(protocolBuffer, cc.hasBatteries)
        codec_skyboxFrontSide.encode(protocolBuffer, cc.skyboxFrontSide)
    }
}
