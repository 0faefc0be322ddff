/*
 * Converts a BattlePassPurchaseNotifierCC to and from a protocol buffer as its single purchased
 * boolean, via the Boolean codec that init fetches. Decode creates a new object on each call and
 * fills it before returning it.
 */
package _codec.projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier.BattlePassPurchaseNotifierCC

class CodecBattlePassPurchaseNotifierCC : ICodec {

    private lateinit var codec_purchased: ICodec

    override fun init(protocol: IProtocol) {
        codec_purchased = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattlePassPurchaseNotifierCC()

        cc.purchased = codec_purchased.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            // Null input is rejected before anything is written, so nothing partial reaches the
            // buffer.
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattlePassPurchaseNotifierCC

        codec_purchased.encode(protocolBuffer, cc.purchased)
    }
}
