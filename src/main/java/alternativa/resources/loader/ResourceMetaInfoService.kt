/*
 * Looks up a resource version's file names and per-file size and MD5, and drops its cached
 * entries.
 */
package alternativa.resources.loader

interface ResourceMetaInfoService {

    fun getFileNames(resourceId: Long, resourceVersion: Long): List<String>

    fun getFileMetaInfo(resourceId: Long, resourceVersion: Long, fileName: String): FileMetaInfo

    fun invalidateCache(resourceId: Long, resourceVersion: Long)
}
