/*
 * Converts LayoutState to and from one int in the protocol buffer. decode maps codes 0 through 5
 * to constants through an explicit table, while encode writes the constant's ordinal. A value
 * survives a round trip only while the enum declares its constants in the table's order.
 */
package _codec.projects.tanks.multiplatform.commons.models.layout

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.models.layout.LayoutState

class CodecLayoutState : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): LayoutState {
        val code = protocolBuffer.buffer.readInt()
        // Any code outside 0..5, negatives included, throws instead of yielding null.
        return when(code) {
            0 -> LayoutState.MATCHMAKING
            1 -> LayoutState.BATTLE_SELECT
            2 -> LayoutState.GARAGE
            3 -> LayoutState.BATTLE
            4 -> LayoutState.RELOAD_SPACE
            5 -> LayoutState.CLAN
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val enum = dataObject as LayoutState
        protocolBuffer.buffer.writeInt(enum.ordinal)
    }

    override fun init(protocol: IProtocol) {

    }
}
