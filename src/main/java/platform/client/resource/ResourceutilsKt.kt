/*
 * Parses resource ids from JSON and suspends a coroutine until a batch of resources has loaded
 * through the shared loader service.
 */
@file:JvmName("ResourceutilsKt")

package platform.client.resource

import alternativa.ServiceDelegate
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceLoaderService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import platform.loading.BatchResourceLoader

private val resourceLoaderService by ServiceDelegate<ResourceLoaderService>()

/**
 * Expects a JSON array of objects, each with a long id field; any other shape throws
 * JSONException.
 */
fun getResourcesIds(jsonString: String) =
        JSONArray(jsonString)
                .let { (0 until it.length()).map { i -> it.getJSONObject(i).getLong("id") }.toTypedArray() }

/**
 * Resumes from the loader's completion callback; if that callback never fires, the caller stays
 * suspended.
 */
suspend fun loadResources(resources: List<Resource>) = suspendCoroutine<Unit> { cont ->
    BatchResourceLoader(resourceLoaderService) { cont.resume(Unit) }.load(resources)
}
