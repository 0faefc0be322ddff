/*
 * Maps BattleTeam to and from one Int. decode uses the table 0 RED, 1 BLUE, 2 NONE, and encode
 * writes the constant's ordinal.
 */
package _codec.projects.tanks.multiplatform.battleservice.model.battle.team

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class CodecBattleTeam : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any other code, such as 3 or -1, throws "Enum item not found for code" followed by the
        // value. Round trips hold only while this table follows the enum's declaration order.
        return when (code) {
            0 -> BattleTeam.RED
            1 -> BattleTeam.BLUE
            2 -> BattleTeam.NONE
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as BattleTeam).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
