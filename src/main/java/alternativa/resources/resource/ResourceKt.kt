/*
 * Adds reified shortcuts to ResourceLoaderService that address a resource by its class. Each one
 * finds the instance through the application context and forwards to the matching service method.
 */
@file:JvmName("ResourceKt")

package alternativa.resources.resource

import alternativa.resources.resource.Resource.ResourceState
import kotlin.reflect.KClass

inline fun <reified T: Resource> ResourceLoaderService.getResourceState(): ResourceState {
    return getResourceState(T::class.getResource())
}

// The listener is passed as-is so that the same instance can later be found and removed
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Resource> ResourceLoaderService.addResourceLoadListener(noinline listener: (T) -> Unit) {
    addResourceLoadListener(T::class.getResource(), listener as (Resource) -> Unit)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T: Resource> ResourceLoaderService.removeResourceLoadListener(noinline listener: (T) -> Unit) {
    removeResourceLoadListener(T::class.getResource(), listener as (Resource) -> Unit)
}

inline fun <reified T : Resource> ResourceLoaderService.unload() {
    unload(T::class.getResource())
}

inline fun <reified T : Resource> ResourceLoaderService.load() {
    load(T::class.getResource())
}

inline fun <reified T: Resource> ResourceLoaderService.isResourceLoaded(): Boolean {
    return isResourceLoaded(T::class.getResource())
}

/**
 * Looks up a bean named after the simple class name with its first letter lowercased, so
 * TextureResource becomes textureResource. It throws IllegalArgumentException when the lookup
 * yields null, and simpleName!! fails for classes that have no simple name.
 */
inline fun <reified T : Resource> KClass<T>.getResource(): T {
    return GameClientApplicationContext.context.getBeanOrNull(simpleName!!.decapitalize()) as T? ?: throw IllegalArgumentException("Resource $this not found")
}
