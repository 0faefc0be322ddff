/*
 * Gives each thread its own heap short buffer of fixed capacity, made on first get.
 */
package alternativa.utils.resources.buffers

import java.nio.ShortBuffer

class ThreadLocalShortBuffer(private val size: Int) : ThreadLocal<ShortBuffer>() {

    override fun initialValue(): ShortBuffer {
        return ShortBuffer.allocate(size)
    }
}
