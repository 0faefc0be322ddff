package alternativa.protocol

/**
 * The null/present bits of one packet, in the order the optional values are written. Bit i is stored in
 * byte i/8, most significant bit first, as it goes on the wire.
 */
class OptionalMap {
	private var bits = ByteArray(16)
	var size: Int = 0
		private set
	var readPosition: Int = 0

	fun addBit(value: Boolean) {
		if (size == bits.size * 8) {
			bits = bits.copyOf(bits.size * 2)
		}
		if (value) {
			bits[size shr 3] = (bits[size shr 3].toInt() or (0x80 ushr (size and 7))).toByte()
		}
		size++
	}

	/**
	 * Returns the next unread bit and advances the read position.
	 */
	fun get(): Boolean {
		if (readPosition >= size) throw IndexOutOfBoundsException("Optional map has no bit at $readPosition (size $size)")
		val value = bits[readPosition shr 3].toInt() and (0x80 ushr (readPosition and 7)) != 0
		readPosition++
		return value
	}

	/**
	 * Starts reading again from the first bit.
	 */
	fun reset() {
		readPosition = 0
	}

	fun clear() {
		bits.fill(0)
		size = 0
		readPosition = 0
	}

	/**
	 * Number of bytes the bits take on the wire.
	 */
	fun byteSize(): Int = (size + 7) / 8

	fun writeTo(buffer: ByteBufferWrapper) {
		buffer.writeBytes(bits, 0, byteSize())
	}

	/**
	 * Replaces the content with bitCount bits read from buffer.
	 */
	fun readFrom(buffer: ByteBufferWrapper, bitCount: Int) {
		clear()
		val byteCount = (bitCount + 7) / 8
		if (bits.size < byteCount) bits = ByteArray(byteCount)
		buffer.readBytes(bits, 0, byteCount)
		size = bitCount
	}
}
