/*
 * Converts DamageIndicatorType to and from a single int on the buffer. decode maps codes 0 to 3
 * through a fixed table, while encode writes the constant's ordinal. The two stay in step only
 * while the enum declares NORMAL, CRITICAL, FATAL and HEAL in that order.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.damageindicator

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType

class CodecDamageIndicatorType : ICodec {

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val code = protocolBuffer.buffer.readInt()
        // Any other code, such as 4 or -1, throws instead of returning null.
        return when (code) {
            0 -> DamageIndicatorType.NORMAL
            1 -> DamageIndicatorType.CRITICAL
            2 -> DamageIndicatorType.FATAL
            3 -> DamageIndicatorType.HEAL
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val enumInstance = `object` as DamageIndicatorType?
        val code = enumInstance!!.ordinal
        protocolBuffer.buffer.writeInt(code)
    }

    override fun init(protocol: IProtocol) {
    }
}
