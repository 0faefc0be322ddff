/*
 * Reads a resource's files from the Android asset directory rootPath plus the ResourceURL path for
 * its id and version. getFileNames lists that directory, giving an empty list when the listing is
 * null. getResourceData loads a whole asset into the FileData from ThreadLocalFileData and returns
 * what the caller's factory builds from it.
 */
package alternativa.resources.loader.impl

import alternativa.resources.loader.AbstractResourceDataProvider
import alternativa.resources.loader.FileData
import alternativa.resources.resource.ResourceInfo

import android.content.res.AssetManager

import java.io.InputStream

import kotlin.reflect.KClass

class AndroidAssetsDataProvider(
        private val resourceInfo: ResourceInfo,
        private val rootPath: String,
        private val assetsManager: AssetManager,
        options: Map<KClass<*>, Any>
) : AbstractResourceDataProvider(options) {

    override fun getFileNames(): List<String> {
        val resourcePath = getResourcePath()
        return assetsManager.list(resourcePath)?.toList() ?: emptyList()
    }

    override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T {
        val data = ThreadLocalFileData.resourceFileData.get()
        // The FileData object is reused, so earlier bytes must go before the new file is appended.
        data.data.clear()
        val s = getResourcePath() + "/" + fileName
        // ASSET_PREFIX marks the path as an asset location.
        data.path = FileData.ASSET_PREFIX + s
        assetsManager.open(s).use {
            readEntireStream(it, data)
        }
        return resourceDataFactory(data)
    }

    private fun getResourcePath(): String {
        val s = ResourceURL.toPath(resourceInfo.id, resourceInfo.version)
        return rootPath + "/" + s
    }

    private fun readEntireStream(stream: InputStream, result: FileData) {
        while (true) {
            // Grows the buffer by room for another 1024 bytes, then reads straight into its free
            // tail; a read of n bytes advances elementsCount by n and -1 ends the loop, so a
            // 2500-byte asset can arrive as 1024, 1024 and 452.
            result.data.ensureCapacity(result.data.elementsCount + 1024)
            var bytesRed = stream.read(result.data.buffer, result.data.elementsCount, 1024)
            if (bytesRed < 0) {
                break
            }
            result.data.elementsCount += bytesRed
        }
    }


}
