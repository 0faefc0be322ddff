/*
 * Maps MatchmakingMode to and from a single Int. decode turns codes 0 to 8 into constants through
 * the table below and throws for any other value. encode writes the constant's ordinal.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.queue

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

class CodecMatchmakingMode : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // encode sends ordinal, so round trips hold only while this table follows the enum's
        // declaration order. For example, code 2 decodes to TDM_ONLY, and a 9 raises "Enum item
        // not found for code 9".
        return when (code) {
            0 -> MatchmakingMode.TEAM_MODE
            1 -> MatchmakingMode.DM_ONLY
            2 -> MatchmakingMode.TDM_ONLY
            3 -> MatchmakingMode.CTF_ONLY
            4 -> MatchmakingMode.CP_ONLY
            5 -> MatchmakingMode.AS_ONLY
            6 -> MatchmakingMode.RUGBY_ONLY
            7 -> MatchmakingMode.JGR_ONLY
            8 -> MatchmakingMode.HOLIDAY
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as MatchmakingMode).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
