package alternativa.utils

import java.io.File

/**
 * Hands out files that are deleted once nothing refers to them any more.
 */
interface TemporaryFileService {
    fun createTempFile(prefix: String, suffix: String): File
}
