/*
 * Serializes a SocialNetworkPanelCC as a passwordCreated flag followed by a list of
 * SocialNetworkPanelParams. Each element goes through the codec for that type, such as
 * CodecSocialNetworkPanelParams. The flag comes first, so the list starts wherever the Boolean
 * codec stops reading.
 */
package _codec.projects.tanks.multiplatform.panel.model.socialnetwork

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelCC
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelParams

class CodecSocialNetworkPanelCC : ICodec {

    private lateinit var codec_passwordCreated: ICodec
    private lateinit var codec_socialNetworkParams: ICodec

    override fun init(protocol: IProtocol) {
        codec_passwordCreated = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The elements are looked up as non-optional, even though each element's own codec allows
        // some of its fields to be null.
        codec_socialNetworkParams = protocol.getCodec(ListCodecInfo(TypeCodecInfo(SocialNetworkPanelParams::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = SocialNetworkPanelCC()

        cc.passwordCreated = codec_passwordCreated.decode(protocolBuffer) as Boolean
        // Because of erasure this List cast is unchecked, so a wrong element type only shows up
        // when an element is used.
        cc.socialNetworkParams = codec_socialNetworkParams.decode(protocolBuffer) as List<SocialNetworkPanelParams>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as SocialNetworkPanelCC

        codec_passwordCreated.encode(protocolBuffer, cc.passwordCreated)
        codec_socialNetworkParams.encode(protocolBuffer, cc.socialNetworkParams)
    }
}
