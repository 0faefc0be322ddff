package alternativa.buffer

import java.nio.ByteBuffer

/**
 * Gives the bytes of a texture or sound when they are needed, from memory or from where they were
 * kept.
 */
interface ByteBufferProvider {
    fun get(): ByteBuffer
}
