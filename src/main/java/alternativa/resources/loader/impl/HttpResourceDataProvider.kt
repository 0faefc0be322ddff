/*
 * Provides a resource's files over HTTP through a CachingResourceLoader, checking each loaded file
 * against the MD5 from the meta-info service, which also supplies the file names. On a mismatch,
 * both the cached file and the version's cached meta-info are dropped and the load repeats, up to
 * ATTEMTS_COUNT attempts, then a RuntimeException.
 */
package alternativa.resources.loader.impl

import alternativa.AlternativaLogger
import alternativa.resources.loader.AbstractResourceDataProvider
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceMetaInfoService
import alternativa.resources.resource.ResourceInfo

import com.carrotsearch.hppc.ByteArrayList

import java.security.MessageDigest
import java.util.Arrays

import kotlin.reflect.KClass

class HttpResourceDataProvider(
        private val resourceInfo: ResourceInfo,
        private val metaInfoService: ResourceMetaInfoService,
        private val resourceLoader: CachingResourceLoader,
        options: Map<KClass<*>, Any>
) : AbstractResourceDataProvider(options) {

    override fun getFileNames(): List<String> {
        return metaInfoService.getFileNames(resourceInfo.id, resourceInfo.version)
    }

    override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T {
        // tryLoadData clears and refills this shared object, so bytes a factory keeps by reference
        // change on the next load into it.
        val fileData = ThreadLocalFileData.resourceFileData.get()
        tryLoadData(fileName, fileData, 1)
        return resourceDataFactory(fileData)
    }

    private fun tryLoadData(fileName: String, result: FileData, attemptNumber: Int) {
        val resourceId = resourceInfo.id
        val resourceVersion = resourceInfo.version
        // Attempts count from 1: with ATTEMTS_COUNT 7, a file that mismatches every time is loaded
        // 7 times and the call with attemptNumber 8 throws.
        if (attemptNumber > ATTEMTS_COUNT) {
            throw RuntimeException(
                    "Cannot load resource file. ResourceId = $resourceId, version = $resourceVersion file = $fileName")
        }
        // Nothing from an earlier load or failed attempt may remain before the loader fills the
        // buffer.
        result.data.clear()
        resourceLoader.load(resourceId, resourceVersion, fileName, result, attemptNumber)

        val metaInfo = metaInfoService.getFileMetaInfo(resourceId, resourceVersion, fileName)
        val md5 = metaInfo.md5

        // A null MD5, as in FileMetaInfo.EMPTY, skips verification and the bytes are accepted as
        // loaded.
        if (md5 != null) {
            val downloadMD5 = getMD5Digest(result.data)
            if (!Arrays.equals(downloadMD5, md5)) {
                logMD5Mismatch(fileName, md5, downloadMD5, attemptNumber)
                // Both caches are cleared so the retry fetches the file anew and compares it
                // against fresh meta-info rather than the same stale pair.
                resourceLoader.invalidateCache(resourceId, resourceVersion, fileName)
                metaInfoService.invalidateCache(resourceId, resourceVersion)
                tryLoadData(fileName, result, attemptNumber + 1)
            }
        }
    }

    private fun getMD5Digest(data: ByteArrayList): ByteArray {
        val digest = MessageDigest.getInstance("MD5")
        // Hashes only the first size() bytes, since the backing buffer can be longer than the
        // content.
        digest.update(data.buffer, 0, data.size())
        return digest.digest()
    }

    private fun logMD5Mismatch(fileName: String, originalMD5: ByteArray, downloadedMD5: ByteArray, attemptNumber: Int) {
        AlternativaLogger.error(this, "MD5 ${originalMD5.toString(charset = Charsets.UTF_8)} not equals ${downloadedMD5.toString(charset = Charsets.UTF_8)} for attemptNumber = $attemptNumber, resourceId = ${resourceInfo.id}, version = ${resourceInfo.version}, file = $fileName,  downloadMD5 = ${Arrays.toString(downloadedMD5)}, originalMD5=${Arrays.toString(originalMD5)}")
    }

    companion object {

        const val ATTEMTS_COUNT = 7

    }
}
