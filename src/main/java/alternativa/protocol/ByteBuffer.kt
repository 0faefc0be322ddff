/*
 * Creates ByteBufferWrappers: one shares the given array as its heap buffer, the other allocates a
 * zero-filled buffer of the given capacity.
 */
package alternativa.protocol

fun wrapByteArray(bytes:ByteArray):ByteBufferWrapper{
	return ByteBufferWrapper(java.nio.ByteBuffer.wrap(bytes))
}
fun allocateByteBuffer(capacity:Int):ByteBufferWrapper{
	return ByteBufferWrapper(java.nio.ByteBuffer.allocate(capacity))
}
