/*
 * Supplies the size and MD5 of each file in a resource version by loading the version's meta.info
 * JSON array through CachingResourceLoader. The parsed name-to-info map is cached per id and
 * version. getMetaInfo loads lazily on a cache miss, using the calling thread's reusable buffer,
 * and loadAndParseMetaInfo retries a failed download or parse for up to seven attempts,
 * invalidating the loader's copy before each retry. When every attempt fails, an empty map is
 * returned and not cached, so a later call tries again. invalidateCache drops both the parsed map
 * and the loader's cached file.
 */
package alternativa.resources.loader.impl

import alternativa.AlternativaLogger
import alternativa.resources.loader.FileData
import alternativa.resources.loader.FileMetaInfo
import alternativa.resources.loader.ResourceMetaInfoService
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray

/**
 * Implementation of ResourceMetaInfoService.
 */
internal class ResourceMetaInfoServiceImpl (private val resourceLoader: CachingResourceLoader) : ResourceMetaInfoService {
	companion object {
		private const val META_INFO_FILE_NAME = "meta.info"
		private const val MAX_DOWNLOAD_ATTMEPTS = 7;
	}

	private val resourcesMetaInfo : ConcurrentHashMap<ResourceKey, Map<String, FileMetaInfo>> = ConcurrentHashMap()

	override fun invalidateCache(resourceId: Long, resourceVersion: Long) {
		val key = ResourceKey(resourceId, resourceVersion)
		resourcesMetaInfo.remove(key)
		resourceLoader.invalidateCache(resourceId, resourceVersion, META_INFO_FILE_NAME)
	}

	override fun getFileNames(resourceId: Long, resourceVersion: Long): List<String> {
		// The order follows map iteration, not the order of entries in meta.info.
		return getMetaInfo(resourceId, resourceVersion).keys.toList();
	}

	override fun getFileMetaInfo(resourceId: Long, resourceVersion: Long, fileName: String): FileMetaInfo {
		return getMetaInfo(resourceId, resourceVersion)[fileName] ?: FileMetaInfo.EMPTY
	}

	private fun getMetaInfo(resourceId: Long, resourceVersion: Long): Map<String, FileMetaInfo> {
		val key = ResourceKey(resourceId, resourceVersion)
		var nameToMetaInfo = resourcesMetaInfo[key]

		if (nameToMetaInfo == null) {
			val metainfoFileData = ThreadLocalFileData.metainfoFileData.get()
			try {
				nameToMetaInfo = loadAndParseMetaInfo(resourceId, resourceVersion, metainfoFileData, attemptNumber = 1)
			} catch (e: Throwable) {
				AlternativaLogger.error(this, "Cannot parse metainfo for resource=$resourceId, version=$resourceVersion, message=${e.message}", e)
				return mapOf()
			}

			// Two threads may parse the same key at the same time; the first map stored wins and
			// both threads return it.
			val current = resourcesMetaInfo.putIfAbsent(key, nameToMetaInfo)

			if (current != null) {
				nameToMetaInfo = current
			}
		}

		return nameToMetaInfo
	}

	private fun loadAndParseMetaInfo(resourceId: Long, resourceVersion: Long, content: FileData, attemptNumber: Int): ConcurrentHashMap<String, FileMetaInfo> {
		// Attempts run from 1 to 7 and the eighth call throws. Each retry runs inside a catch
		// block, so this exception is not caught again and reaches getMetaInfo.
		if (attemptNumber > MAX_DOWNLOAD_ATTMEPTS) {
			throw RuntimeException("Cannot download metainfo (${resourceId}:${resourceVersion})")
		}
		// The thread's buffer is reused, so earlier content must be cleared before loading.
		content.data.clear()
		try {
			resourceLoader.load(resourceId, resourceVersion, META_INFO_FILE_NAME, content, attemptNumber)
			val metaInfoJSON = String(content.data.buffer, 0, content.data.size());
			val metaInfoArray = JSONArray(metaInfoJSON.trim())
			val nameToMetaInfo = ConcurrentHashMap<String, FileMetaInfo>()
			for (i in 0..metaInfoArray.length() - 1) {
				val fileDescrJSON = metaInfoArray.getJSONObject(i)
				val md5 = fileDescrJSON.getString("md5")
				// Turns 32 hex characters into 16 bytes, two characters per byte. For example,
				// 'a1' gives 10 shl 4 or 1 = 161, which is stored as byte -95.
				var md5Bytes = ByteArray(16)
				var index = 0;
				for (b in md5Bytes.indices) {
					val high = Character.digit(md5[index++], 16).shl(4)
					val low = Character.digit(md5[index++], 16)
					md5Bytes[b] = (high.or(low) and 0xff).toByte();
				}
				val file = fileDescrJSON.getString("name")
				val fileMetaInfo = FileMetaInfo(fileDescrJSON.getInt("size"), md5Bytes);
				nameToMetaInfo.put(file, fileMetaInfo)
			}
			return nameToMetaInfo
		} catch (error: Throwable) {
			AlternativaLogger.error(this, "Error in loading/parsing meta.info for resourceId=$resourceId, resourceVersion=$resourceVersion, message = ${error.message}", error)
			resourceLoader.invalidateCache(resourceId, resourceVersion, META_INFO_FILE_NAME)
			return loadAndParseMetaInfo(resourceId, resourceVersion, content, attemptNumber + 1)
		}
	}

	private data class ResourceKey(val id: Long, val version: Long)
}
