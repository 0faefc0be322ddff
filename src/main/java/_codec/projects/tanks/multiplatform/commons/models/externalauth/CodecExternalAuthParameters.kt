/*
 * Converts an ExternalAuthParameters object to and from a protocol buffer. Its single
 * string-to-string map is handed to a map codec that the protocol supplies. init must run before
 * decode or encode, because both use the lateinit codec field that init assigns.
 */
package _codec.projects.tanks.multiplatform.commons.models.externalauth

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.MapCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.commons.models.externalauth.ExternalAuthParameters

class CodecExternalAuthParameters : ICodec {

    /**
     * Map codec for the parameters field. Keys, values and the map itself are all requested with
     * the flag false.
     */
    private lateinit var codec_parameters: ICodec

    override fun init(protocol: IProtocol) {
        codec_parameters = protocol.getCodec(MapCodecInfo(TypeCodecInfo(String::class, false), TypeCodecInfo(String::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ExternalAuthParameters()

        cc.parameters = codec_parameters.decode(protocolBuffer) as Map<String,String>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Encoding rejects a null object outright, and the message tells callers to mark the
            // field optional instead.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ExternalAuthParameters

        codec_parameters.encode(protocolBuffer, cc.parameters)
    }
}
