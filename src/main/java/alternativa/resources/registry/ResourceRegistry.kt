/*
 * Declares the registry that maps numeric resource types to factories and keeps created resources
 * by id, with a throwing getter and a null-returning getter.
 */
package alternativa.resources.registry

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import kotlin.reflect.KClass

interface ResourceRegistry {
    fun <T : Resource> registerResourceType(resourceType: Int, resourceClass: KClass<T>, factory: (ResourceInfo, ResourceDataProvider) -> T)

    fun getResource(id: Long): Resource

    fun getResourceOrNull(id: Long): Resource?

    fun createResource(resourceInfo: ResourceInfo): Resource
}
