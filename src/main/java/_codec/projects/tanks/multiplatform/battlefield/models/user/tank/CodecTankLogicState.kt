/*
 * Maps TankLogicState to an int code and back, with no sub-codecs, so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.tank

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.user.tank.TankLogicState

class CodecTankLogicState : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 3 map to NEW, SEMI_ACTIVE, ACTIVE and DEAD; any other code, such as 4 or -1,
        // throws with the code in the message.
        return when (code) {
            0 -> TankLogicState.NEW
            1 -> TankLogicState.SEMI_ACTIVE
            2 -> TankLogicState.ACTIVE
            3 -> TankLogicState.DEAD
            else -> throw Exception("Enum item not found for code " + code)
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // encode writes the enum ordinal, so it matches the decode table only while the constants
        // are declared in that same order; reordering or inserting a constant changes what gets
        // written but not how codes are read back.
        val code = (obj as TankLogicState).ordinal
        protocolBuffer.buffer.writeInt(code)
    }
}
