/*
 * Fills a FileData with one resource file, given the attempt number, and drops that file's cached
 * copy.
 */
package alternativa.resources.loader.impl

import alternativa.resources.loader.FileData

interface CachingResourceLoader {

    fun load(resourceId: Long, resourceVersion: Long, fileName: String, result: FileData, attemptNumber: Int)

    fun invalidateCache(resourceId: Long, resourceVersion: Long, fileName: String)
}
