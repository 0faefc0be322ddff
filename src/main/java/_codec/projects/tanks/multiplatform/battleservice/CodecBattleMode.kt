/*
 * Maps BattleMode to and from one Int. decode looks the code up in a table for 0 to 7 and throws
 * for anything else. encode writes the constant's ordinal without any table.
 */
package _codec.projects.tanks.multiplatform.battleservice

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battleservice.BattleMode

class CodecBattleMode : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Decoding an encoded value gives back the same constant only while this table lists the
        // constants in declaration order. Code 6, for example, decodes to SUR.
        return when (code) {
            0 -> BattleMode.DM
            1 -> BattleMode.TDM
            2 -> BattleMode.CTF
            3 -> BattleMode.CP
            4 -> BattleMode.AS
            5 -> BattleMode.RUGBY
            6 -> BattleMode.SUR
            7 -> BattleMode.JGR
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val code = (obj as BattleMode).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
