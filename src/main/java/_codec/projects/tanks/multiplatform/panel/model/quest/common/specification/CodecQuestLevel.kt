/*
 * Maps QuestLevel to one int: encode writes the ordinal, and decode reads an int and picks EASY,
 * MEDIUM or HARD.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.common.specification

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel

class CodecQuestLevel : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any code outside 0 to 2 throws, for example -1 or 3.
        return when (code) {
            0 -> QuestLevel.EASY
            1 -> QuestLevel.MEDIUM
            2 -> QuestLevel.HARD
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // Decode inverts this only while EASY, MEDIUM and HARD keep ordinals 0, 1 and 2.
        val code = (obj as QuestLevel).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
