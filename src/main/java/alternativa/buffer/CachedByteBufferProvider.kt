/*
 * Loads bytes once through the loader, keeps a heap copy only through a soft reference, and writes
 * that copy to a temporary file. If the file cannot be created or written, the copy is held
 * strongly in data instead. get prefers the soft copy, then data, and otherwise rereads the file.
 */
package alternativa.buffer

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.utils.TemporaryFileService

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.SoftReference
import java.nio.Buffer
import java.nio.ByteBuffer

class CachedByteBufferProvider(loader: () -> ByteBuffer) :
    ByteBufferProvider {

    private val temporaryFileService by ServiceDelegate(TemporaryFileService::class)

    private val ref: SoftReference<ByteBuffer>

    private var file: File? = null
    private var data: ByteBuffer? = null

    init {
        val buffer: ByteBuffer = load(loader)
        ref = SoftReference(buffer)

        try {
            val tmpFile = temporaryFileService.createTempFile(prefix = "files_", suffix = "")
            saveToFile(tmpFile, buffer)
            file = tmpFile
        } catch (t: Throwable) {
            // Exactly one of file and data ends up non-null, which is what lets readFile assert
            // file.
            data = buffer
            AlternativaLogger.error(this, t)
        }
    }

    private fun saveToFile(file: File, data: ByteBuffer) {
        FileOutputStream(file).use { stream ->
            stream.write(data.array(), 0, data.remaining())
        }
    }

    private fun load(loader: () -> ByteBuffer): ByteBuffer {
        val buffer = loader.invoke()
        // A loader buffer at position 3, limit 10 yields a 7-byte copy at position 0, so
        // saveToFile can write array() from index 0.
        return ByteBuffer.allocate(buffer.remaining())
            .apply {
                put(buffer)
                (this as Buffer).flip()
            }
    }

    override fun get(): ByteBuffer {
        return ref.get() ?: data ?: readFile()
    }

    private fun readFile(): ByteBuffer {
        return try {
            ByteBuffer.wrap(file!!.readBytes())
        } catch (t: Throwable) {
            AlternativaLogger.error(this, t)
            throw t
        }
    }
}
