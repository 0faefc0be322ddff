/*
 * Maps FlyingMode to a single integer code and back, using no other codec, so init has nothing to
 * do.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlyingMode

class CodecFlyingMode() : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Codes 0 to 4 map to fixed modes, so 3 gives DROP; any other value, such as 5 or -1,
        // throws.
        return when (code) {
            0 -> FlyingMode.FLY
            1 -> FlyingMode.ROLL
            2 -> FlyingMode.IMPACT
            3 -> FlyingMode.DROP
            4 -> FlyingMode.KILL
            else -> throw Exception("Enum item not found for code ${code}")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
        optionalValue ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = optionalValue as FlyingMode
        // Writing the ordinal round-trips only while the enum's declaration order matches the
        // codes in decode.
        protocolBuffer.buffer.writeInt(value.ordinal)
    }
}
