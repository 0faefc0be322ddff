/*
 * Reads and writes a BattleSelectAction as an int code. decode maps codes 0 to 4 to fixed items
 * and rejects any other code, while encode writes the item's ordinal. The two agree only while the
 * enum declares its items in the order of the decode table, and init is empty because nothing
 * needs preparing.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.battlelist

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.logging.battlelist.BattleSelectAction

class CodecBattleSelectAction : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Example: a stored 3 decodes to ENTER_TO_BATTLE, while 5 or a negative value throws with
        // the code in the message.
        return when (val code = protocolBuffer.buffer.readInt()) {
            0 -> BattleSelectAction.SELECT_BATTLE
            1 -> BattleSelectAction.CHOOSE_MODE
            2 -> BattleSelectAction.CREATE_BATTLE
            3 -> BattleSelectAction.ENTER_TO_BATTLE
            4 -> BattleSelectAction.COPY_BATTLE_LINK
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        // Null is rejected instead of being written as a placeholder, so a nullable field needs
        // that annotation.
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            val value = `object` as BattleSelectAction
            protocolBuffer.buffer.writeInt(value.ordinal)
        }
    }
}
