/*
 * Serializes DailyQuestInfo as nine fields in a fixed order. It mixes codec-driven values
 * (Boolean, String, ImageResource, QuestLevel and a list of QuestPrizeInfo) with raw ints and a
 * raw 64-bit questId written directly on the buffer. init fetches the five sub-codecs, and decode
 * and encode must walk the fields in the same sequence.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.daily

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel

class CodecDailyQuestInfo : ICodec {

    private lateinit var codec_canSkipForFree: ICodec
    private lateinit var codec_description: ICodec
    private lateinit var codec_image: ICodec
    private lateinit var codec_level: ICodec
    private lateinit var codec_prizes: ICodec

    override fun init(protocol: IProtocol) {
        codec_canSkipForFree = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_level = protocol.getCodec(TypeCodecInfo(QuestLevel::class, false))
        // Prizes use a list codec over QuestPrizeInfo, with the list and its elements both
        // requested as non-optional.
        codec_prizes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(QuestPrizeInfo::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DailyQuestInfo()

        cc.canSkipForFree = codec_canSkipForFree.decode(protocolBuffer) as Boolean
        cc.description = codec_description.decode(protocolBuffer) as String
        // finishCriteria is a raw int placed between description and image; moving it breaks
        // alignment with encode.
        cc.finishCriteria = protocolBuffer.buffer.readInt()
        cc.image = codec_image.decode(protocolBuffer) as ImageResource
        cc.level = codec_level.decode(protocolBuffer) as QuestLevel
        // The annotation silences the unchecked-cast warning for the erased List<QuestPrizeInfo>
        // cast below.
        @Suppress("UNCHECKED_CAST")
        cc.prizes = codec_prizes.decode(protocolBuffer) as List<QuestPrizeInfo>
        cc.progress = protocolBuffer.buffer.readInt()
        // questId is read directly with readInt64 rather than through a Long codec, so it must
        // pair with writeInt64 in encode.
        cc.questId = protocolBuffer.buffer.readInt64()
        cc.skipCost = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DailyQuestInfo

        codec_canSkipForFree.encode(protocolBuffer, cc.canSkipForFree)
        codec_description.encode(protocolBuffer, cc.description)
        protocolBuffer.buffer.writeInt(cc.finishCriteria)
        codec_image.encode(protocolBuffer, cc.image)
        codec_level.encode(protocolBuffer, cc.level)
        codec_prizes.encode(protocolBuffer, cc.prizes)
        protocolBuffer.buffer.writeInt(cc.progress)
        // questId is written with writeInt64 to match readInt64 in decode, and skipCost follows as
        // the last int.
        protocolBuffer.buffer.writeInt64(cc.questId)
        protocolBuffer.buffer.writeInt(cc.skipCost)
    }
}
