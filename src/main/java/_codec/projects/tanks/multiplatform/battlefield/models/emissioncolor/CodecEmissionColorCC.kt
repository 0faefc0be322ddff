/*
 * Serializes an EmissionColorCC as one raw int followed by two values written through codecs that
 * init must first fetch from the protocol. decode and encode handle the fields in the same order
 * (emissionColor, then blue, then red), so the byte layout matches in both directions.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.emissioncolor

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import platform.loading.errors.ModelNotFoundError
import projects.tanks.multiplatform.battlefield.models.emissioncolor.EmissionColorCC

class CodecEmissionColorCC : ICodec {

    lateinit var codec_emissionColorBlue: ICodec

    lateinit var codec_emissionColorRed: ICodec

    override fun init(protocol: IProtocol) {
        // Both codecs are requested with the flag true, which matches the Int? casts in decode.
        codec_emissionColorBlue = protocol.getCodec(TypeCodecInfo(Int::class, true))
        codec_emissionColorRed = protocol.getCodec(TypeCodecInfo(Int::class, true))
    }

    @Throws(ModelNotFoundError::class)
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = EmissionColorCC()
        // This field is read straight from the buffer with no codec, so it must stay first in the
        // stream, in step with encode.
        cc.emissionColor = protocolBuffer.buffer.readInt()
        cc.emissionColorBlue = codec_emissionColorBlue.decode(protocolBuffer) as Int?
        cc.emissionColorRed = codec_emissionColorRed.decode(protocolBuffer) as Int?
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        val cc = obj as EmissionColorCC
        protocolBuffer.buffer.writeInt(cc.emissionColor)
        codec_emissionColorBlue.encode(protocolBuffer, cc.emissionColorBlue)
        codec_emissionColorRed.encode(protocolBuffer, cc.emissionColorRed)
    }
}
