/*
 * Hands out unique temporary files in a "tmp" subdirectory of the given root, after deleting
 * whatever that directory held when the service was built. Each returned file is tracked by a weak
 * reference on a shared queue. Files whose File objects have been garbage-collected are deleted
 * lazily, on the next createTempFile call, under the instance lock.
 */
package alternativa.resources.service

import alternativa.AlternativaLogger
import alternativa.utils.TemporaryFileService
import java.io.File
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

class TemporaryFileServiceImpl(rootDirectory: File) : TemporaryFileService {

    private val counter: AtomicLong

    private val tmpDirectory = File(rootDirectory, "tmp")

    private val queue = ReferenceQueue<File>()

    private val references = mutableListOf<FileWeakReference>()

    init {
        counter = AtomicLong(System.currentTimeMillis())
        tmpDirectory.mkdirs()
        // This runs after mkdirs so the directory exists when it is listed.
        removeAllTemporaryFilesFromPrevRun()
    }

    override fun createTempFile(prefix: String, postfix: String): File {
        synchronized(this) {
            removeGCCollectedFiles()
            var file: File
            // The counter increments until an unused name appears; for example, prefix "img" and
            // postfix "tmp" give "img_<n>_tmp".
            do {
                val fileName = "${prefix}_${counter.incrementAndGet()}_$postfix"
                file = File(tmpDirectory, fileName)
            } while (file.exists())
            // The list keeps each reference object reachable; otherwise the reference itself could
            // be collected and never enqueued.
            references.add(FileWeakReference(file, queue))
            file.deleteOnExit()
            return file
        }
    }

    private fun removeAllTemporaryFilesFromPrevRun() {
        try {
            // The filter is used only to delete each listed file.
            tmpDirectory.list { _, s -> File(tmpDirectory, s).delete() }
        } catch (e: Throwable) {
            AlternativaLogger.error(this, e)
        }
    }

    private fun removeGCCollectedFiles() {
        while (true) {
            val reference = queue.poll() as? FileWeakReference ?: return
            File(reference.path).delete()
            references.remove(reference)
        }
    }

    private class FileWeakReference(file: File, queue: ReferenceQueue<File>) : WeakReference<File>(file, queue) {
        /**
         * The path is captured up front because the referent is already gone when the reference is
         * polled.
         */
        val path = file.absolutePath
    }
}
