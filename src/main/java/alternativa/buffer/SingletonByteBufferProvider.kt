/*
 * Returns the one given buffer on every get, so callers share its position and limit.
 */
package alternativa.buffer

import java.nio.ByteBuffer

class SingletonByteBufferProvider(private val buffer: ByteBuffer) : ByteBufferProvider {
    override fun get(): ByteBuffer = buffer
}
