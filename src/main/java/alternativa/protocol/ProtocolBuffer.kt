package alternativa.protocol

/**
 * Encoded values in buffer, and the null/present bits of the optional ones in optionalMap.
 */
class ProtocolBuffer(
		@get:JvmName("buffer") val buffer: ByteBufferWrapper,
		val optionalMap: OptionalMap
) {
	/**
	 * Reads the same bytes as buffer.
	 */
	val reader: ByteBufferWrapper
		get() = buffer

	fun getBuffer(): ByteBufferWrapper = buffer

	/**
	 * After writing, before reading: flips the buffer and reads the optional bits from the first.
	 */
	fun flip() {
		buffer.flip()
		optionalMap.reset()
	}

	fun clear() {
		buffer.clear()
		optionalMap.clear()
	}
}
