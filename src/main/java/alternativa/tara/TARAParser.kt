/*
 * Splits a TARA archive held in a byte list into named buffers. A header of entries (short name
 * length, name bytes, int size) comes first, then each file's bytes in header order. Buffers wrap
 * the list's backing array without copying, so they share its storage.
 */
package alternativa.tara

import com.carrotsearch.hppc.ByteArrayList
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import java.util.Locale

object TARAParser {

    fun parse(byteArray: ByteArrayList, onFileHandler: (String, ByteBuffer) -> Unit) {
        val buffer = ByteBuffer.wrap(byteArray.buffer, 0, byteArray.size())
        val infoList = ArrayList<FileInfo>()
        // Numbers are read big-endian, the ByteBuffer default; a negative entry count reads no
        // entries.
        val infoSize = buffer.int
        for (i in 0 until infoSize) {
            // A length above 32767 reads as negative and fails the check below.
            val nameLength = buffer.short.toInt()
            require(nameLength >= 0 && nameLength <= buffer.remaining()) { "Invalid TARA file name length: $nameLength" }
            val nameBytes = ByteArray(nameLength)
            buffer.get(nameBytes)
            val nameDecoded = String(nameBytes)
            // A fixed locale keeps lookups independent of the device's language settings.
            val name = nameDecoded.lowercase(Locale.ENGLISH)
            val size = buffer.int
            require(size >= 0) { "Invalid TARA file size: $size" }
            infoList.add(FileInfo(name, size))
        }
        // File contents follow the header back to back, in header order
        var offset = buffer.position()
        val end = byteArray.size()
        infoList.forEach {
            require(it.size <= end - offset) { "TARA file ${it.name} exceeds archive size" }
            val fileName = it.name
            // For example, if the header ends at position 30 and sizes are 10 and 5, the buffers
            // span 30 to 40 and 40 to 45.
            val fileBuffer = ByteBuffer.wrap(byteArray.buffer, offset, it.size)
            onFileHandler(fileName, fileBuffer)
            offset += it.size
        }
    }

    fun parse(byteArray: ByteArrayList): Map<String, ByteBuffer> {
        val map = LinkedHashMap<String, ByteBuffer>()
        // With a duplicate name, the later buffer replaces the earlier one but keeps the first
        // insertion's position.
        parse(byteArray) {
            name, data ->
            map[name] = data
        }
        return map
    }

    private class FileInfo(val name: String, val size: Int)
}
