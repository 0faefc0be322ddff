/*
 * Converts a PremiumItemCC to and from a protocol buffer as its single premiumItem boolean. The
 * work is delegated to the protocol's Boolean codec, fetched in init.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.premium

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.premium.PremiumItemCC

class CodecPremiumItemCC : ICodec {

    private lateinit var codec_premiumItem: ICodec

    override fun init(protocol: IProtocol) {
        codec_premiumItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PremiumItemCC()

        cc.premiumItem = codec_premiumItem.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Any object that is not a PremiumItemCC fails here with a ClassCastException before
        // anything is written to the buffer.
        val cc = obj as PremiumItemCC

        codec_premiumItem.encode(protocolBuffer, cc.premiumItem)
    }
}
