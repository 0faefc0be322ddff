/*
 * Converts a QuestShowingModelCC to and from a ProtocolBuffer as a fixed sequence: the questsGiven
 * flag goes through a Boolean codec, then the daily and weekly timers are written as raw ints.
 * init must run first so that the lateinit codec is set.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.showing

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestShowingModelCC

class CodecQuestShowingModelCC : ICodec {
  private lateinit var codec_questsGiven: ICodec
  
  override fun init(protocol: IProtocol) {
    codec_questsGiven = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = QuestShowingModelCC()
    cc.questsGiven = codec_questsGiven.decode(protocolBuffer) as Boolean
    // The two timers skip sub-codecs and are read straight from the buffer in the order encode
    // writes them, so swapping either pair would silently exchange the daily and weekly values.
    cc.timeToNextDailyQuestInSc = protocolBuffer.buffer.readInt()
    cc.timeToNextWeeklyQuestInSc = protocolBuffer.buffer.readInt()
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val cc = obj as QuestShowingModelCC
    codec_questsGiven.encode(protocolBuffer, cc.questsGiven)
    protocolBuffer.buffer.writeInt(cc.timeToNextDailyQuestInSc)
    protocolBuffer.buffer.writeInt(cc.timeToNextWeeklyQuestInSc)
  }
}
