/*
 * Converts a MobileQuestReward to and from a ProtocolBuffer as a 32-bit count, two Strings, an
 * ImageResource and a 32-bit step, in that order. The two Strings and the image go through codecs
 * fetched from the protocol in init. The two ints are read and written directly on the raw buffer.
 */
package _codec.projects.tanks.multiplatform.panel.model.mobilequest.quest

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestReward

class CodecMobileQuestReward() : ICodec {
    private lateinit var codec_hint: ICodec

    private lateinit var codec_name: ICodec

    private lateinit var codec_preview: ICodec

    override fun init(protocol: IProtocol) {
        codec_hint = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    }

    /**
     * The step int is read last, so it lands correctly only if the preview codec consumes exactly
     * the bytes its own encode wrote.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): MobileQuestReward = MobileQuestReward().apply {
        count = protocolBuffer.buffer.readInt()
        hint = codec_hint.decode(protocolBuffer) as String
        name = codec_name.decode(protocolBuffer) as String
        preview = codec_preview.decode(protocolBuffer) as ImageResource
        step = protocolBuffer.buffer.readInt()
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        (obj as MobileQuestReward).apply {
            protocolBuffer.buffer.writeInt(count)
            codec_hint.encode(protocolBuffer, hint)
            codec_name.encode(protocolBuffer, name)
            codec_preview.encode(protocolBuffer, preview)
            protocolBuffer.buffer.writeInt(step)
        }
    }
}
