/*
 * Creates an HttpResourceDataProvider for any resource, since provides always returns true; as a
 * catch-all it must come last in a DataProviderFactorySelector, or factories after it are never
 * asked.
 */
package alternativa.resources.loader.impl

import alternativa.engine3d.gles.GLCapabilities
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.loader.ResourceMetaInfoService
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResourceOptions

import kotlin.reflect.KClass

class HttpResourceDataProviderFactory(
        private val metaInfoService: ResourceMetaInfoService,
        private val resourceLoader: CachingResourceLoader
) : ResourceDataProviderFactory {

    /**
     * The compression type is read from GLCapabilities once, when the factory is built; later
     * changes to it do not reach these options.
     */
    private val options: Map<KClass<*>, Any> =
            mapOf(TextureResourceOptions::class to TextureResourceOptions(GLCapabilities.textureCompressionType))

    override fun provides(resourceInfo: ResourceInfo): Boolean {
        return true
    }

    override fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider {
        return HttpResourceDataProvider(resourceInfo, metaInfoService, resourceLoader, options)
    }
}
