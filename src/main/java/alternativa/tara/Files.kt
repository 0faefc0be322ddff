/*
 * Stores each named buffer that the given parser reports during construction, then looks buffers
 * up by name.
 */
package alternativa.tara

import alternativa.buffer.CachedByteBufferProvider
import java.nio.ByteBuffer
import java.util.HashMap

class Files(parser: ((String, ByteBuffer) -> Unit) -> Unit) {

    private val providers = HashMap<String, CachedByteBufferProvider>()

    init {
        parser {
            name, buffer ->
            providers[name] = CachedByteBufferProvider { buffer }
        }
    }

    /**
     * Kotlin's getValue throws NoSuchElementException for an unknown name.
     */
    fun getValue(fileName: String): ByteBuffer = providers.getValue(fileName).get()
}
