/*
 * Declares the loader contract: state queries, load listeners, load and unload, and replaceable
 * handlers for load errors and progress.
 */
package alternativa.resources.resource

import alternativa.resources.resource.Resource.ResourceState

interface ResourceLoaderService {
    fun addResourceLoadListener(resource: Resource, listener: (Resource) -> Unit)
    fun removeResourceLoadListener(resource: Resource, listener: (Resource) -> Unit)
    fun load(resource: Resource)
    fun unload(resource: Resource)
    fun getResourceState(resource: Resource): ResourceState
    fun isResourceLoaded(resource: Resource) = resource.state == ResourceState.LOADED
    var onErrorHandler: (Resource, Throwable) -> Unit
    var progressHandler: (Int) -> Unit
}
