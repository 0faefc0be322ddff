/*
 * Serializes QuestsInfo for the protocol. init resolves list codecs for daily and weekly quest
 * entries, decode fills a fresh QuestsInfo field by field, and encode writes the same fields in
 * the same sequence. The wire order is daily list, daily timer, weekly timer, then weekly list,
 * which differs from any grouping by type, so the two methods must always be changed together.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestsInfo
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo

class CodecQuestsInfo : ICodec {
  private lateinit var codec_dailyQuestInfo: ICodec
  
  private lateinit var codec_weeklyQuestInfo: ICodec
  
  override fun init(protocol: IProtocol) {
    codec_dailyQuestInfo = protocol.getCodec(ListCodecInfo(TypeCodecInfo(DailyQuestInfo::class, false), false))
    codec_weeklyQuestInfo = protocol.getCodec(ListCodecInfo(TypeCodecInfo(WeeklyQuestInfo::class, false), false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val questsInfo = QuestsInfo()
    // The cast to List<DailyQuestInfo> is unchecked at runtime, so a wrongly typed element would
    // only fail later, where the list is used.
    questsInfo.dailyQuestInfo = codec_dailyQuestInfo.decode(protocolBuffer) as List<DailyQuestInfo>
    questsInfo.timeToNextDailyQuestInSc = protocolBuffer.buffer.readInt()
    questsInfo.timeToNextWeeklyQuestInSc = protocolBuffer.buffer.readInt()
    questsInfo.weeklyQuestInfo = codec_weeklyQuestInfo.decode(protocolBuffer) as List<WeeklyQuestInfo>
    return questsInfo
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // Null is rejected before the cast and before any write, so a missing object never leaves a
    // partial record in the buffer.
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val questsInfo = obj as QuestsInfo
    codec_dailyQuestInfo.encode(protocolBuffer, questsInfo.dailyQuestInfo)
    protocolBuffer.buffer.writeInt(questsInfo.timeToNextDailyQuestInSc)
    protocolBuffer.buffer.writeInt(questsInfo.timeToNextWeeklyQuestInSc)
    codec_weeklyQuestInfo.encode(protocolBuffer, questsInfo.weeklyQuestInfo)
  }
}
