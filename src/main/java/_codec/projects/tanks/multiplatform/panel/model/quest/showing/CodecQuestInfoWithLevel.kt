/*
 * Serializes QuestInfoWithLevel as its single QuestLevel field, delegating to the codec that init
 * obtains from the protocol. Decode builds a new QuestInfoWithLevel on each call, and encode
 * throws on null.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel
import projects.tanks.multiplatform.panel.model.quest.showing.QuestInfoWithLevel

class CodecQuestInfoWithLevel : ICodec {

    private lateinit var codec_level: ICodec

    override fun init(protocol: IProtocol) {
        // The level codec is looked up with EnumCodecInfo for QuestLevel as non-optional, so its
        // byte form is set by that codec.
        codec_level = protocol.getCodec(EnumCodecInfo(QuestLevel::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = QuestInfoWithLevel()

        cc.level = codec_level.decode(protocolBuffer) as QuestLevel

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as QuestInfoWithLevel

        codec_level.encode(protocolBuffer, cc.level)
    }
}
