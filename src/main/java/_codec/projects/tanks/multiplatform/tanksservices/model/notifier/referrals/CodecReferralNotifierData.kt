/*
 * Encodes ReferralNotifierData as its single referral Boolean, using the Boolean codec the
 * protocol returns in init. init has to run before decode or encode, because the lateinit codec is
 * unset until then.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.referrals

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.tanksservices.model.notifier.referrals.ReferralNotifierData

class CodecReferralNotifierData : ICodec {

    private lateinit var codec_referral: ICodec

    override fun init(protocol: IProtocol) {
        codec_referral = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ReferralNotifierData()

        cc.referral = codec_referral.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object throws a plain Exception before any byte is written.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ReferralNotifierData

        codec_referral.encode(protocolBuffer, cc.referral)
    }
}
