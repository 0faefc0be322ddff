/*
 * Keeps the registry in memory. Registering a type stores its factory and binds one shared codec
 * to the class, so protocol decoding of that class reads a Long id and resolves it through
 * getResource. createResource chooses the factory by type and gets a data provider before building
 * the resource. Resources are held only weakly, so one that nothing else references may be
 * collected and then reads as absent.
 */
package alternativa.resources.registry.impl

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class ResourceRegistryImpl(private val protocol: IProtocol, private val dataProviderFactory: ResourceDataProviderFactory) : ResourceRegistry {
    private val resourceGetterCodec = ResourceGetterCodec()
    /**
     * After a referent is collected its entry stays, but get() yields null, so getResourceOrNull
     * returns null and createResource may build that id again.
     */
    private val resourceById = ConcurrentHashMap<Long, WeakReference<Resource>>()
    private val type2class = ConcurrentHashMap<Int, KClass<out Resource>>()
    private val type2factory = ConcurrentHashMap<Int, (ResourceInfo, ResourceDataProvider) -> Resource>()

    override fun <T : Resource> registerResourceType(resourceType: Int, resourceClass: KClass<T>, factory: (ResourceInfo, ResourceDataProvider) -> T) {
        // Every registered class shares this codec. Decoding only succeeds for ids already created
        // and still reachable; otherwise getResource throws.
        protocol.registerCodecForType(resourceClass, resourceGetterCodec)
        type2class[resourceType] = resourceClass
        type2factory[resourceType] = factory
    }

    override fun getResource(id: Long): Resource {
        return getResourceOrNull(id) ?: throw RuntimeException("Resource not found with id = $id")
    }

    override fun getResourceOrNull(id: Long): Resource? {
        return resourceById[id]?.get()
    }

    /**
     * Synchronized so the existence check and the insert below cannot interleave with another
     * createResource call.
     */
    @Synchronized
    override fun createResource(resourceInfo: ResourceInfo): Resource {
        if (getResourceOrNull(resourceInfo.id) != null) throw IllegalArgumentException("Resource ${resourceInfo.id} already exists")
        val factory = type2factory[resourceInfo.type] ?: throw IllegalArgumentException("Unsupported resource type ${resourceInfo.type}")
        val dataProvider = dataProviderFactory.getDataProvider(resourceInfo) ?: throw IllegalArgumentException("Unsupported resource $resourceInfo")
        val resource = factory.invoke(resourceInfo, dataProvider)
        resourceById[resource.id] = WeakReference(resource)
        return resource
    }

    private inner class ResourceGetterCodec : ICodec {
        private val idCodec: ICodec = protocol.getCodec(Long::class)

        override fun decode(protocolBuffer: ProtocolBuffer): Any {
            val id = idCodec.decode(protocolBuffer) as Long
            return getResource(id)
        }

        override fun init(protocol: IProtocol) {}
        override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {}
    }
}
