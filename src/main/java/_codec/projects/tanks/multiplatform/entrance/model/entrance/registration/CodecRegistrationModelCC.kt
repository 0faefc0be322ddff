/*
 * Serializes RegistrationModelCC in a fixed order: background image resource, required-email flag,
 * then maximum and minimum password length. The two object fields go through codecs resolved in
 * init. The two lengths are raw ints written straight to the buffer with no codec. decode and
 * encode must list the fields in the same order.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.registration

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.entrance.model.entrance.registration.RegistrationModelCC

class CodecRegistrationModelCC : ICodec {

    private lateinit var codec_bgResource: ICodec
    private lateinit var codec_enableRequiredEmail: ICodec

    override fun init(protocol: IProtocol) {
        codec_bgResource = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_enableRequiredEmail = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RegistrationModelCC()

        cc.bgResource = codec_bgResource.decode(protocolBuffer) as ImageResource
        cc.enableRequiredEmail = codec_enableRequiredEmail.decode(protocolBuffer) as Boolean
        // Max is read before min, mirroring encode. Because both are ints, swapping these two
        // reads would not fail; it would silently exchange the limits.
        cc.maxPasswordLength = protocolBuffer.buffer.readInt()
        cc.minPasswordLength = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as RegistrationModelCC

        codec_bgResource.encode(protocolBuffer, cc.bgResource)
        codec_enableRequiredEmail.encode(protocolBuffer, cc.enableRequiredEmail)
        // Password lengths bypass any codec, so any int value passes through unchanged.
        protocolBuffer.buffer.writeInt(cc.maxPasswordLength)
        protocolBuffer.buffer.writeInt(cc.minPasswordLength)
    }
}
