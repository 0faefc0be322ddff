/*
 * Base for classes that declare resource properties through delegates. Each resource or
 * nullableResource delegate adds itself to props when its property is declared, so load must run
 * after the subclass is constructed. load reuses a resource already in the registry or creates one
 * from its metadata, then stores it in the delegate. It suspends until the whole batch has loaded,
 * and before load every delegate value is still null.
 */
package platform.client.resource

import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.resource.Resource
import kotlin.reflect.KProperty

abstract class ResourceStruct(
        private val resourceMetadataRegistry: ResourceMetadataRegistry,

        private val resourceRegistry: ResourceRegistry
) {

    private val props = mutableListOf<ResourceDelegate>()

    suspend fun load() {
        val list = mutableListOf<Resource>()

        props.forEach {
            // Ids of zero or less are skipped, so their properties stay null.
            if (it.id > 0) {
                // Throws if the id has no metadata in the registry.
                val resourceMetadata = resourceMetadataRegistry.getResourceMetadata(it.id)

                val resource = resourceRegistry.getResourceOrNull(it.id) ?:
                resourceRegistry.createResource(resourceMetadata.resourceInfo)

                it.value = resource
                list.add(resource)
            }
        }

        loadResources(list)
    }

    protected fun <T : Resource> resource(id: Long) = NonNullResource<T>(id)

    protected fun <T : Resource> nullableResource(id: Long) = NullableResource<T>(id)

    abstract inner class ResourceDelegate(
            val id: Long
    ) {

        var value: Resource? = null
    }

    inner class NonNullResource<T : Resource>(id: Long) : ResourceDelegate(id) {

        /**
         * Called once per declared property, which is how the delegate joins props.
         */
        operator fun provideDelegate(thisRef: ResourceStruct, property: KProperty<*>) = apply {
            props.add(this)
        }

        operator fun getValue(thisRef: ResourceStruct, property: KProperty<*>) = value as T
    }

    inner class NullableResource<T : Resource>(id: Long) : ResourceDelegate(id) {

        operator fun provideDelegate(thisRef: ResourceStruct, property: KProperty<*>) = apply {
            props.add(this)
        }

        operator fun getValue(thisRef: ResourceStruct, property: KProperty<*>) = value as? T
    }
}
