/*
 * Both directions reject negative lengths. encode throws IllegalArgumentException before anything
 * is written. decode throws IllegalStateException after the four bytes have already been consumed.
 */
package alternativa.protocol.impl

import alternativa.protocol.ProtocolBuffer

/**
 * Lengths of strings and collections: a big-endian Int32.
 */
object LengthCodecHelper {
	fun encodeLength(protocolBuffer: ProtocolBuffer, length: Int) {
		if (length < 0) throw IllegalArgumentException("Negative length $length")
		protocolBuffer.buffer.writeInt(length)
	}

	fun decodeLength(protocolBuffer: ProtocolBuffer): Int {
		val length = protocolBuffer.buffer.readInt()
		if (length < 0) throw IllegalStateException("Negative length $length")
		return length
	}
}
