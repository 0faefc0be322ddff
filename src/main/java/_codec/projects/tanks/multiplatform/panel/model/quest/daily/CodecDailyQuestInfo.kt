package _codec.projects.tanks.multiplatform.panel.model.quest.daily

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel

class CodecDailyQuestInfo : ICodec {

    private lateinit var codec_canSkipForFree: ICodec
    private lateinit var codec_level: ICodec

    override fun init(protocol: IProtocol) {
        codec_canSkipForFree = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_level = protocol.getCodec(TypeCodecInfo(QuestLevel::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DailyQuestInfo()

        cc.canSkipForFree = codec_canSkipForFree.decode(protocolBuffer) as Boolean
        cc.level = codec_level.decode(protocolBuffer) as QuestLevel
        cc.skipCost = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DailyQuestInfo

        codec_canSkipForFree.encode(protocolBuffer, cc.canSkipForFree)
        codec_level.encode(protocolBuffer, cc.level)
        protocolBuffer.buffer.writeInt(cc.skipCost)
    }
}
