/*
 * Converts a QuestPrizeInfo to and from a protocol buffer as three values in a fixed order. The
 * first is a raw int count, then a name string and a prizeObject long, each handled by a codec
 * that init looks up from the protocol. init must run before decode or encode, because both use
 * the lateinit codec fields and would throw if those were never assigned.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo

class CodecQuestPrizeInfo : ICodec {

    private lateinit var codec_name: ICodec
    private lateinit var codec_prizeObject: ICodec

    override fun init(protocol: IProtocol) {
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_prizeObject = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = QuestPrizeInfo()

        // count is read straight from the buffer with no sub-codec, so it must stay first both
        // here and in encode.
        cc.count = protocolBuffer.buffer.readInt()
        cc.name = codec_name.decode(protocolBuffer) as String
        cc.prizeObject = codec_prizeObject.decode(protocolBuffer) as Long

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as QuestPrizeInfo

        protocolBuffer.buffer.writeInt(cc.count)
        codec_name.encode(protocolBuffer, cc.name)
        codec_prizeObject.encode(protocolBuffer, cc.prizeObject)
    }
}
