/*
 * Serves a file's bytes through a soft reference; once the collector clears it, get rereads the
 * file and softly caches the new buffer.
 */
package alternativa.buffer

import java.io.File
import java.lang.ref.SoftReference
import java.nio.ByteBuffer

class FileByteBufferProvider(private val file: File, buffer: ByteBuffer) :
    ByteBufferProvider {

    private var ref: SoftReference<ByteBuffer> = SoftReference(buffer)

    constructor(file: File) : this(file, ByteBuffer.wrap(file.readBytes()))

    override fun get(): ByteBuffer {
        return ref.get() ?: read()
    }

    private fun read(): ByteBuffer {
        val data = ByteBuffer.wrap(file.readBytes())
        ref = SoftReference(data)
        return data
    }
}
