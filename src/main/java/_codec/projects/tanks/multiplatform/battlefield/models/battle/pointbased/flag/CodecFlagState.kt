/*
 * Maps FlagState to a single integer code and back, using no other codec, so init has nothing to
 * do.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState

class CodecFlagState() : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 4 map to fixed states, so 2 gives CARRIED; any other value, such as 5 or -1,
        // throws.
        return when (code) {
            0 -> FlagState.AT_BASE
            1 -> FlagState.DROPPED
            2 -> FlagState.CARRIED
            3 -> FlagState.EXILED
            4 -> FlagState.FLYING
            else -> throw Exception("Enum item not found for code ${code}")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
        optionalValue ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = optionalValue as FlagState
        // Writing the ordinal round-trips only while the enum's declaration order matches the
        // codes in decode.
        protocolBuffer.buffer.writeInt(value.ordinal)
    }
}
