/*
 * Encodes and decodes one WeeklyQuestInfo. init looks up sub-codecs for the description, image,
 * level and prize list, while the numeric fields go straight to the buffer. decode builds a new
 * WeeklyQuestInfo and assigns seven fields in the exact order that encode emits them, mixing
 * sub-codec calls with raw reads. Any added or moved field therefore needs matching edits in both
 * methods.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.weekly

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo

class CodecWeeklyQuestInfo : ICodec {
  private lateinit var codec_description: ICodec
  
  private lateinit var codec_image: ICodec
  
  private lateinit var codec_level: ICodec
  
  private lateinit var codec_prizes: ICodec
  
  override fun init(protocol: IProtocol) {
    codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
    codec_image = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
    // QuestLevel is looked up with EnumCodecInfo rather than TypeCodecInfo, so the protocol
    // supplies enum handling for it.
    codec_level = protocol.getCodec(EnumCodecInfo(QuestLevel::class, false))
    codec_prizes = protocol.getCodec(ListCodecInfo(TypeCodecInfo(QuestPrizeInfo::class, false), false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val weeklyQuestInfo = WeeklyQuestInfo()
    weeklyQuestInfo.description = codec_description.decode(protocolBuffer) as String
    weeklyQuestInfo.finishCriteria = protocolBuffer.buffer.readInt()
    weeklyQuestInfo.image = codec_image.decode(protocolBuffer) as ImageResource
    weeklyQuestInfo.level = codec_level.decode(protocolBuffer) as QuestLevel
    weeklyQuestInfo.prizes = codec_prizes.decode(protocolBuffer) as List<QuestPrizeInfo>
    weeklyQuestInfo.progress = protocolBuffer.buffer.readInt()
    // questId is the only 64-bit field, and reading it with readInt would throw off every value
    // read from the buffer after it.
    weeklyQuestInfo.questId = protocolBuffer.buffer.readInt64()
    return weeklyQuestInfo
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val weeklyQuestInfo = obj as WeeklyQuestInfo
    codec_description.encode(protocolBuffer, weeklyQuestInfo.description)
    protocolBuffer.buffer.writeInt(weeklyQuestInfo.finishCriteria)
    codec_image.encode(protocolBuffer, weeklyQuestInfo.image)
    codec_level.encode(protocolBuffer, weeklyQuestInfo.level)
    codec_prizes.encode(protocolBuffer, weeklyQuestInfo.prizes)
    // progress and questId are written after the prize list, so the list codec must consume
    // exactly the bytes it wrote for these fields to line up on decode.
    protocolBuffer.buffer.writeInt(weeklyQuestInfo.progress)
    protocolBuffer.buffer.writeInt64(weeklyQuestInfo.questId)
  }
}
