/*
 * Converts KitOfferAction values to and from a single int on the buffer. No sub-codecs are needed,
 * so init is empty.
 */
package _codec.projects.tanks.multiplatform.panel.model.kitoffer.log

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.kitoffer.log.KitOfferAction

class CodecKitOfferAction : ICodec {
    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 2 must equal the ordinals that encode writes. The round trip holds only while
        // the enum keeps this declaration order. Any other code, for example 3, throws.
        return when (code) {
            0 -> KitOfferAction.BUY_BUTTON_CLICK
            1 -> KitOfferAction.PICTURE_CLICK
            2 -> KitOfferAction.EXIT_BUTTON_CLICK
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = obj as KitOfferAction
        val code = value.ordinal
        protocolBuffer.buffer.writeInt(code)
    }

    public override fun init(protocol: IProtocol) {

    }
}
