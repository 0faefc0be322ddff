/*
 * Converts a SocialNetworkPanelParams to and from four values: authorizationUrl and enabled
 * through optional codecs, then linkExists and snId through required ones. decode casts the first
 * two to nullable types, so an entry may lack a URL or an enabled value, while linkExists and snId
 * are always read as non-null.
 */
package _codec.projects.tanks.multiplatform.panel.model.socialnetwork

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelParams

class CodecSocialNetworkPanelParams : ICodec {

    private lateinit var codec_authorizationUrl: ICodec
    private lateinit var codec_enabled: ICodec
    private lateinit var codec_linkExists: ICodec
    private lateinit var codec_snId: ICodec

    override fun init(protocol: IProtocol) {
        // Only authorizationUrl and enabled are looked up with the optional flag. Changing a flag
        // here must go together with the matching nullable or non-null cast in decode.
        codec_authorizationUrl = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, true))
        codec_linkExists = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_snId = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SocialNetworkPanelParams()

        // enabled decodes as Boolean?, so a missing value stays null rather than turning into
        // false.
        cc.authorizationUrl = codec_authorizationUrl.decode(protocolBuffer) as String?
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean?
        cc.linkExists = codec_linkExists.decode(protocolBuffer) as Boolean
        cc.snId = codec_snId.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SocialNetworkPanelParams

        // A null authorizationUrl or enabled is passed on to the optional codecs, while snId goes
        // to the required String codec.
        codec_authorizationUrl.encode(protocolBuffer, cc.authorizationUrl)
        codec_enabled.encode(protocolBuffer, cc.enabled)
        codec_linkExists.encode(protocolBuffer, cc.linkExists)
        codec_snId.encode(protocolBuffer, cc.snId)
    }
}
