/*
 * Gives each thread a reusable FileData whose buffer starts at size bytes, held through a weak
 * reference so the collector can reclaim it. The two shared instances cover 12 MB resource files
 * and 20 KB meta info.
 */
package alternativa.resources.loader.impl

import alternativa.resources.loader.FileData
import com.carrotsearch.hppc.ByteArrayList
import java.lang.ref.WeakReference

class ThreadLocalFileData(val size: Int)  {

    companion object {
        val resourceFileData = ThreadLocalFileData(12 * 1024 * 1024)
        val metainfoFileData = ThreadLocalFileData(20 * 1024)
    }

    private val ref = object : ThreadLocal<WeakReference<FileData>>() {
        override fun initialValue(): WeakReference<FileData> {
            return WeakReference(createFileStruct())
        }
    }

	fun get(): FileData {
		val fileStruct = ref.get().get()
		if (fileStruct != null) {
			return fileStruct
		}
		// Clearing the entry makes the next get create a new weakly held buffer.
		ref.remove();
		return createFileStruct()
	}

	private fun createFileStruct() = FileData(ByteArrayList(size))
}
