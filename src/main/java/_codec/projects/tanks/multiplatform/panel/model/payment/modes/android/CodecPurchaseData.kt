/*
 * Converts a PurchaseData to and from the buffer as three strings, currency, itemId and token,
 * each through a String sub-codec fetched in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.payment.modes.android

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.payment.modes.android.PurchaseData

class CodecPurchaseData : ICodec {

    private lateinit var codec_currency: ICodec
    private lateinit var codec_itemId: ICodec
    private lateinit var codec_token: ICodec

    override fun init(protocol: IProtocol) {
        // All three lookups use the same String type with false, so decode expects every field to
        // be present.
        codec_currency = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_itemId = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_token = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = PurchaseData()

        // The read order currency, itemId, token is the only thing that tells these same-typed
        // values apart, and encode writes them in the same sequence.
        cc.currency = codec_currency.decode(protocolBuffer) as String
        cc.itemId = codec_itemId.decode(protocolBuffer) as String
        cc.token = codec_token.decode(protocolBuffer) as String

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as PurchaseData

        // This order must stay aligned with decode.
        codec_currency.encode(protocolBuffer, cc.currency)
        codec_itemId.encode(protocolBuffer, cc.itemId)
        codec_token.encode(protocolBuffer, cc.token)
    }
}
