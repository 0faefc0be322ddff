/*
 * Converts RankUpSupplyBonusInfo to and from a ProtocolBuffer as an int count, then an image
 * resource, then a string. The image and string go through sub-codecs that init gets from the
 * protocol. init has to run before decode or encode, because both use the lateinit codec fields.
 * decode reads in the same order that encode writes.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.RankUpSupplyBonusInfo

class CodecRankUpSupplyBonusInfo : ICodec {
    private lateinit var codec_preview: ICodec
    private lateinit var codec_text: ICodec

    override fun init(protocol: IProtocol) {
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_text = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var info = RankUpSupplyBonusInfo()
        // The count is a raw int taken straight from the buffer rather than through a sub-codec,
        // so it leads the wire layout.
        info.count = protocolBuffer.buffer.readInt()
        info.preview = codec_preview.decode(protocolBuffer) as ImageResource
        info.text = codec_text.decode(protocolBuffer) as String
        return info
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null value is rejected rather than encoded, so this type cannot be absent in the
        // stream.
        if (obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        var info = obj as RankUpSupplyBonusInfo
        protocolBuffer.buffer.writeInt(info.count)
        codec_preview.encode(protocolBuffer, info.preview)
        codec_text.encode(protocolBuffer, info.text)
    }
}
