/*
 * Serializes SocialNetworkEntranceParams as three fields in a fixed order: authorization URL,
 * enabled flag, then network id. decode and encode must keep the same sequence, because each value
 * is read or written straight after the previous one. The first two codecs are requested with the
 * flag true and decoded into nullable types. snId uses false and is cast to a non-null String.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.externalentrance

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.SocialNetworkEntranceParams

class CodecSocialNetworkEntranceParams : ICodec {

    private lateinit var codec_authorizationUrl: ICodec
    private lateinit var codec_enabled: ICodec
    private lateinit var codec_snId: ICodec

    override fun init(protocol: IProtocol) {
        // The true flag here goes with the String? cast in decode, so change the two together.
        codec_authorizationUrl = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, true))
        codec_snId = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SocialNetworkEntranceParams()

        cc.authorizationUrl = codec_authorizationUrl.decode(protocolBuffer) as String?
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean?
        cc.snId = codec_snId.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SocialNetworkEntranceParams

        codec_authorizationUrl.encode(protocolBuffer, cc.authorizationUrl)
        codec_enabled.encode(protocolBuffer, cc.enabled)
        // snId is written last, after the two flagged fields, matching the read order in decode.
        codec_snId.encode(protocolBuffer, cc.snId)
    }
}
