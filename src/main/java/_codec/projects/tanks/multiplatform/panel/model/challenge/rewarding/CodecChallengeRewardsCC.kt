/*
 * Converts a ChallengeRewardsCC to and from the buffer as one list of Tier values. Each element
 * goes through the codec the protocol returns for Tier.
 */
package _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengeRewardsCC
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

class CodecChallengeRewardsCC : ICodec {

    private lateinit var codec_tiers: ICodec

    override fun init(protocol: IProtocol) {
        // The list codec is fetched once in init and reused for every decode and encode call.
        codec_tiers = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Tier::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ChallengeRewardsCC()

        // The generic cast is not checked per element at runtime, so the list holds whatever the
        // Tier codec returned.
        cc.tiers = codec_tiers.decode(protocolBuffer) as List<Tier>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ChallengeRewardsCC

        codec_tiers.encode(protocolBuffer, cc.tiers)
    }
}
