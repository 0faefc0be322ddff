/*
 * Reads and writes a ReferralIncomeData as an int income followed by the user Long. The Long goes
 * through a codec that init fetches from the protocol, so init must run first. Both directions
 * keep income before user; swapping either side misreads the stream.
 */
package _codec.projects.tanks.multiplatform.panel.model.referrals

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.referrals.ReferralIncomeData

class CodecReferralIncomeData : ICodec {
    
    private lateinit var codec_user: ICodec
    
    override fun init(protocol: IProtocol) {
        codec_user = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }
    
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = ReferralIncomeData()
        // The int is read straight from the underlying buffer, with no codec lookup.
        obj.income = protocolBuffer.buffer.readInt()
        obj.user = codec_user.decode(protocolBuffer) as Long
        return obj
    }
    
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object cannot be encoded here; only a non-null ReferralIncomeData is accepted.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        obj as ReferralIncomeData
        protocolBuffer.buffer.writeInt(obj.income)
        codec_user.encode(protocolBuffer, obj.user)
    }
    
}
