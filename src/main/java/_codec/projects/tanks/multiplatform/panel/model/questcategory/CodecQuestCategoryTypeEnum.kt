/*
 * Converts quest category enum values to and from a single int on the protocol buffer; no nested
 * codecs are needed, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.panel.model.questcategory

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.questcategory.QuestCategoryTypeEnum

class CodecQuestCategoryTypeEnum : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    // Only codes 0 and 1 are mapped; any other int, such as 2, falls through to the exception
    // below.
    when (code) {
      0 -> return QuestCategoryTypeEnum.SPECIAL
      1 -> return QuestCategoryTypeEnum.CHALLENGE
    }
    throw Exception("Enum item not found for code $code")
  }

  override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
    val value = optionalValue as QuestCategoryTypeEnum? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    protocolBuffer.buffer.writeInt(value.ordinal)
  }

  override fun init(protocol: IProtocol) {}
}
