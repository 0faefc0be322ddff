/*
 * Reads and writes an ExternalEntranceCC as one list of SocialNetworkEntranceParams, using a list
 * codec fetched from the protocol in init. Each list element goes through whatever codec the
 * protocol resolves for SocialNetworkEntranceParams. init has to run before any decode or encode
 * call, since the codec field is lateinit.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.externalentrance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.ExternalEntranceCC
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.SocialNetworkEntranceParams

class CodecExternalEntranceCC : ICodec {

    private lateinit var codec_socialNetworkParams: ICodec

    override fun init(protocol: IProtocol) {
        // The list and its element type are both requested with the flag false, which matches the
        // non-nullable List cast in decode.
        codec_socialNetworkParams = protocol.getCodec(ListCodecInfo(TypeCodecInfo(SocialNetworkEntranceParams::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ExternalEntranceCC()

        cc.socialNetworkParams = codec_socialNetworkParams.decode(protocolBuffer) as List<SocialNetworkEntranceParams>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ExternalEntranceCC

        codec_socialNetworkParams.encode(protocolBuffer, cc.socialNetworkParams)
    }
}
