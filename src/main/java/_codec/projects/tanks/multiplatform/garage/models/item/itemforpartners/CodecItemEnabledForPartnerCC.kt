/*
 * Converts an ItemEnabledForPartnerCC to and from a protocol buffer as two values in a fixed
 * order: the availableForNonPartnerUsers boolean, then the partnerId string. Each value goes
 * through a codec that init looks up from the protocol.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.itemforpartners

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.itemforpartners.ItemEnabledForPartnerCC

class CodecItemEnabledForPartnerCC : ICodec {

    private lateinit var codec_availableForNonPartnerUsers: ICodec
    private lateinit var codec_partnerId: ICodec

    override fun init(protocol: IProtocol) {
        codec_availableForNonPartnerUsers = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_partnerId = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * Reads in the same order that encode writes. Swapping either pair of lines would make the
     * boolean codec consume bytes of the string, so decode and encode must change together.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ItemEnabledForPartnerCC()

        cc.availableForNonPartnerUsers = codec_availableForNonPartnerUsers.decode(protocolBuffer) as Boolean
        cc.partnerId = codec_partnerId.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ItemEnabledForPartnerCC

        codec_availableForNonPartnerUsers.encode(protocolBuffer, cc.availableForNonPartnerUsers)
        codec_partnerId.encode(protocolBuffer, cc.partnerId)
    }
}
