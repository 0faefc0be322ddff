/*
 * Reads and writes a ReferralsModelCC whose only field is inviteLink. The String codec comes from
 * the protocol in init, so init must run before any decode or encode call.
 */
package _codec.projects.tanks.multiplatform.panel.model.referrals

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.referrals.ReferralsModelCC

class CodecReferralsModelCC : ICodec {
    
    private lateinit var codec_inviteLink: ICodec
    
    override fun init(protocol: IProtocol) {
        // The false flag asks for a non-nullable String codec, so inviteLink is expected to be
        // present.
        codec_inviteLink = protocol.getCodec(TypeCodecInfo(String::class, false))
    }
    
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = ReferralsModelCC()
        obj.inviteLink = codec_inviteLink.decode(protocolBuffer) as String
        return obj
    }
    
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object cannot be encoded here; only a non-null ReferralsModelCC is accepted.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        obj as ReferralsModelCC
        codec_inviteLink.encode(protocolBuffer, obj.inviteLink)
    }
    
}
