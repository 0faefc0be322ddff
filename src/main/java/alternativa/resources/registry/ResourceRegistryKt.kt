/*
 * Lets callers register a resource type without naming its class: the reified type argument
 * supplies the KClass for the registry's three-argument method.
 */
@file:JvmName("ResourceRegistryKt")

package alternativa.resources.registry

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo

inline fun <reified T : Resource> ResourceRegistry.registerResourceType(resourceType: Int, noinline constructor: (ResourceInfo, ResourceDataProvider) -> T) {
    registerResourceType(resourceType, T::class, constructor)
}
