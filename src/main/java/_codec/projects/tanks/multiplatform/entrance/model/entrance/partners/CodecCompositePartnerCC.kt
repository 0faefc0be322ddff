/*
 * Reads and writes a CompositePartnerCC as one string, forceSocialNetwork, through a String codec
 * requested from the protocol with the flag true. init has to run before decode or encode, since
 * both use that lateinit codec.
 */
package _codec.projects.tanks.multiplatform.entrance.model.entrance.partners

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.entrance.model.entrance.partners.CompositePartnerCC

class CodecCompositePartnerCC : ICodec {

    private lateinit var codec_forceSocialNetwork: ICodec

    override fun init(protocol: IProtocol) {
        codec_forceSocialNetwork = protocol.getCodec(TypeCodecInfo(String::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CompositePartnerCC()

        // The nullable String? cast matches the true flag used in init.
        cc.forceSocialNetwork = codec_forceSocialNetwork.decode(protocolBuffer) as String?

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as CompositePartnerCC

        codec_forceSocialNetwork.encode(protocolBuffer, cc.forceSocialNetwork)
    }
}
