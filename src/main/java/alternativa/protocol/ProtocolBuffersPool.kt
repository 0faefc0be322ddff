/*
 * Each acquire pairs a pooled byte buffer with a new OptionalMap. release clears the map and hands
 * back only the byte buffer, so the ProtocolBuffer wrapper itself is not reused.
 */
package alternativa.protocol

/**
 * ProtocolBuffers over the buffers of ByteBuffersPool.
 */
object ProtocolBuffersPool {
	enum class Size(val bufferSize: ByteBuffersPool.Size) {
		LARGE(ByteBuffersPool.Size.LARGE),
		MEDIUM(ByteBuffersPool.Size.MEDIUM),
		SMALL(ByteBuffersPool.Size.SMALL)
	}

	fun acquire(size: Size): ProtocolBuffer {
		return ProtocolBuffer(ByteBuffersPool.acquire(size.bufferSize), OptionalMap())
	}

	fun release(protocolBuffer: ProtocolBuffer) {
		protocolBuffer.optionalMap.clear()
		ByteBuffersPool.release(protocolBuffer.buffer)
	}
}
