/*
 * Stores, reads and deletes resource files on local disk under rootDirectory, at the path that
 * ResourceURL.toPath builds from id and version, followed by the lowercased file name. Every
 * public operation goes through toFile, which rejects names that resolve outside the resource
 * directory. Storing a version first deletes every other version directory of the same resource
 * id, so after a successful store only that version remains. load appends the file bytes to the
 * FileData buffer rather than replacing its content.
 */
package alternativa.resources.loader.impl

import alternativa.AlternativaLogger
import alternativa.resources.loader.FileData
import com.carrotsearch.hppc.ByteArrayList
import com.google.common.io.Files
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Cache of resource files. This cache is not size bounded.
 *
 *
 * Writing data of some file is not atomic operation, that is why this operation is not thread safe.
 */
class ResourceFileCache(private val rootDirectory: File) {

	/**
	 * Serializes parent-directory creation among threads that use this instance.
	 */
	private val createDirectoryLock = Any()

	/** Checks whether file exists or not. */
	fun isFileExists(resourceId: Long, version: Long, fileName: String): Boolean {
		val file = toFile(resourceId, version, fileName)
		return file.exists() && file.canRead()
	}

	fun store(resourceId: Long, resourceVersion: Long, fileName: String, data: ByteBuffer): String? =
		store(
			resourceId, resourceVersion, fileName, data.array(), data.position(), data.remaining()
		)


	fun store(resourceId: Long, version: Long, fileName: String, data: ByteArrayList): String? =
		store(resourceId, version, fileName, data.buffer, 0, data.size())


	/**
	 * Returns the written file path, or null when removal, directory creation or writing throws;
	 * the error is logged with disk diagnostics and the partial file is deleted. An
	 * IllegalArgumentException from toFile is raised before the try block, so it reaches the
	 * caller.
	 */
	private fun store(resourceId: Long, resourceVersion: Long, fileName: String, data: ByteArray, offset: Int, len: Int): String? {
		val file = toFile(resourceId, resourceVersion, fileName)
		var cachePath : String? = null
		try {
			// Remove all files related to previous version of resource
			removePrevVersions(file)

			synchronized(createDirectoryLock) {
				Files.createParentDirs(file)
			}
			FileOutputStream(file).use {it.write(data, offset, len)}
			cachePath = file.toString()
		} catch (error: Throwable) {
			val canonical = file.canonicalFile
			val parent = canonical.parentFile
			AlternativaLogger.error(this, "file: $file, parent.exists = ${parent.exists()}, parent.canRead=${parent.canRead()}, freeSpace=${parent.freeSpace}, totalSpace=${parent.totalSpace}, message = ${error.message}", error)
			file.delete()
		}

		return cachePath
	}

	fun load(resourceId: Long, version: Long, fileName: String, result: FileData) {
		val file = toFile(resourceId, version, fileName)
		val fileSize = file.length().toInt()
		result.path = file.toString()

		val data: ByteArrayList = result.data
		// Grows the buffer to elementsCount + fileSize. For example, with buffer size 1024,
		// elementsCount 100 and fileSize 2000, free space is 924, extra is 1076 and the target is
		// 2100.
		val extraCapacity = fileSize - (data.buffer.size - data.elementsCount)
		data.ensureCapacity(data.buffer.size + extraCapacity)
		FileInputStream(file).use{it.read(data.buffer, data.elementsCount, fileSize)}
		data.elementsCount += fileSize
	}

	/** Removes file from cache */
	fun delete(resourceId: Long, resourceVersion: Long, fileName: String) {
		val file = toFile(resourceId, resourceVersion, fileName)
		if (file.exists()) file.delete()
	}

	/**
	 * For root/.../d/version/file, deletes every entry of d except that version directory, which
	 * removes all other cached versions of the resource.
	 */
	private fun removePrevVersions(path: File) {
		val resourceRoot = path.parentFile
		val nextVersionRoot = resourceRoot.parentFile
		val filesWithoutCurrent = nextVersionRoot.listFiles()?.filter { it != path.parentFile }
		filesWithoutCurrent?.forEach { it.deleteRecursively() }
	}

	fun toFile(resourceId: Long, version: Long, fileName: String): File {
		val path = ResourceURL.toPath(resourceId, version)
		val file = File(rootDirectory, "$path/${fileName.lowercase(Locale.ENGLISH)}")
		// The trailing separator stops a sibling directory whose name only starts with the same
		// path from passing the check.
		val resourceDirectoryPath = File(rootDirectory, path).canonicalPath + File.separator
		if (!file.canonicalPath.startsWith(resourceDirectoryPath)) {
			throw IllegalArgumentException("File name points outside of resource directory: $fileName")
		}
		return file
	}
}
