/*
 * Converts a TierItem to and from the buffer in the order amount, name, preview, received, which
 * is alphabetical by property name. amount is a raw int on the buffer; the other three use
 * sub-codecs from init, and none of them is marked optional.
 */
package _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem

class CodecTierItem : ICodec {

    private lateinit var codec_name: ICodec
    private lateinit var codec_preview: ICodec
    private lateinit var codec_received: ICodec

    override fun init(protocol: IProtocol) {
        // All lookups pass false, which matches the non-null casts in decode.
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_received = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = TierItem()

        // amount comes first on the wire, and encode writes it first with writeInt to match.
        cc.amount = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource
        cc.received = codec_received.decode(protocolBuffer) as Boolean

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as TierItem

        protocolBuffer.buffer.writeInt(cc.amount)
        codec_name.encode(protocolBuffer, cc.name)
        codec_preview.encode(protocolBuffer, cc.preview)
        codec_received.encode(protocolBuffer, cc.received)
    }
}
