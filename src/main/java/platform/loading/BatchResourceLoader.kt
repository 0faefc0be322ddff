/*
 * Waits for a group of resources to load, then calls the callback. load starts each resource not
 * yet loaded and records it as pending, onResourceLoaded removes finished ones, and close detaches
 * from those still pending.
 */
package platform.loading

import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceLoaderService

/**
 * Пакетная загрузка ресурсов.
 * После завершения загрузки переданного пакета ресурсов вызывается коллбэк [callback].
 */
class BatchResourceLoader(
    private val loaderService: ResourceLoaderService,
    private val callback: () -> Unit
) : AutoCloseable {

    private val pendingResources = LinkedHashSet<Resource>()

    fun load(resources: List<Resource>) {
        for (resource in resources) {
            if (loaderService.getResourceState(resource) != Resource.ResourceState.LOADED) {
                pendingResources.add(resource)
                loaderService.addResourceLoadListener(resource, ::onResourceLoaded)
                loaderService.load(resource)
            }
        }
        // Runs the callback at once when every resource was already loaded or the list is empty,
        // since no listener would fire then.
        if (pendingResources.isEmpty()) {
            callback()
        }
    }

    private fun onResourceLoaded(resource: Resource) {
        pendingResources.remove(resource)
        if (pendingResources.isEmpty()) {
            callback()
        }
    }

    override fun close() {
        pendingResources.forEach {
            loaderService.removeResourceLoadListener(it, ::onResourceLoaded)
        }
        pendingResources.clear()
    }

}
