/*
 * Maps GrenadeTrigger constants to and from a single int in the buffer. No sub-codecs are needed,
 * so init is empty.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.grenade

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

class CodecGrenadeTrigger : ICodec {

	override fun init(protocol: IProtocol) {
	}

	override fun decode(protocolBuffer: ProtocolBuffer): Any {
		val code = protocolBuffer.buffer.readInt()
		// Only codes 0 to 3 are known, and any other code, such as 4 or -1, throws rather than
		// guessing a trigger.
		return when(code) {
			0 -> GrenadeTrigger.TIMER
			1 -> GrenadeTrigger.TANK
			2 -> GrenadeTrigger.SHOT_EXPLOSION
			3 -> GrenadeTrigger.RICOCHETS_EXCEEDING
			else -> throw Exception("Enum item not found for code $code")
		}
	}

	override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
		val value = obj as GrenadeTrigger? ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
		// This writes the ordinal, so decode returns the same constant only while each constant's
		// ordinal equals its code above; for example, TANK must have ordinal 1.
		protocolBuffer.buffer.writeInt(value.ordinal)
	}
}
