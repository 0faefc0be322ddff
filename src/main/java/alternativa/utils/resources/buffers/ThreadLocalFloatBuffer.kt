/*
 * Gives each thread its own heap float buffer of fixed capacity, made on first get.
 */
package alternativa.utils.resources.buffers

import java.nio.FloatBuffer

class ThreadLocalFloatBuffer(private val size: Int) : ThreadLocal<FloatBuffer>() {

    override fun initialValue(): FloatBuffer {
        return FloatBuffer.allocate(size)
    }
}
