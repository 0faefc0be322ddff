/*
 * Loads a resource file from the local cache when present, otherwise through HttpResourceLoader,
 * then stores the downloaded bytes in the cache. A cache read that throws anything is logged and
 * treated as a miss.
 */
package alternativa.resources.loader.impl

import alternativa.AlternativaLogger
import alternativa.resources.loader.FileData

class CachingResourceLoaderImpl(
        private val resourceFileCache: ResourceFileCache,
        private val resourceFileLoader: HttpResourceLoader
) : CachingResourceLoader {

    override fun load(resourceId: Long, resourceVersion: Long, fileName: String, result: FileData, attemptNumber: Int) {
        val fileExists = resourceFileCache.isFileExists(resourceId, resourceVersion, fileName)
        if (fileExists) {
            try {
                resourceFileCache.load(resourceId, resourceVersion, fileName, result)
                return
            } catch (ioe: Throwable) {
                // Drops bytes a failed cache read may have added, so the download starts from an
                // empty buffer.
                result.data.clear()
                AlternativaLogger.error(this, ioe)
            }
        }
        resourceFileLoader.load(resourceId, resourceVersion, fileName, result, attemptNumber)
        val fullFileName = resourceFileCache.store(resourceId, resourceVersion, fileName, result.data)
        // When the cache reports the stored file's name, the path points at it; otherwise the path
        // stays as the loader set it.
        if (fullFileName != null) {
            result.path = fullFileName
        }
    }

    override fun invalidateCache(resourceId: Long, resourceVersion: Long, fileName: String) {
        resourceFileCache.delete(resourceId, resourceVersion, fileName)
    }

}
