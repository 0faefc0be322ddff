package alternativa.resources.loader.impl

import alternativa.resources.loader.FileData
import java.io.InputStream
import java.net.URL

/** Loads resouces from web server through HTTP. */
class HttpResourceLoader(private val baseUrl: String) {

	/**
	 * Loads specified file of resource.
	 *
	 * @param resourceId id of resource.
	 * @param resourceVersion version of resource.
	 * @param fileName name of file.
	 * @param result loaded file data.
	 * @param attemptNumber number of loading attempt.
	 */
	fun load(resourceId: Long, resourceVersion: Long, fileName: String, result: FileData, attemptNumber: Int) {
		val externalPath = ResourceURL.toPath(resourceId, resourceVersion)
		val attemptsGetParam = (if (attemptNumber > 1) "?attempts=$attemptNumber&rnd=${Math.random()}" else "")
		val urlStr = "$baseUrl/$externalPath/$fileName$attemptsGetParam"
		val url = URL(urlStr)

		result.path = url.toString()

		url.openStream().use { readEntireStream(it, result) }
	}

    /**
     * Conventional reading entire data of stream into byte array.
     */
    private fun readEntireStream(inputStream: InputStream, result: FileData) {
        val data = result.data

        while (true) {
            data.ensureCapacity(data.elementsCount + 1024)
            val bytesRead = inputStream.read(data.buffer, data.elementsCount, 1024)
            if (bytesRead < 0) {
                break
            }
            data.elementsCount += bytesRead
        }
    }
}
