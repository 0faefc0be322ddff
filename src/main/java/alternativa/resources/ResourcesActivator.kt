/*
 * Sets up the client's resource subsystem when the activator starts. It creates the registries for
 * game types, spaces and models, and a resource registry whose data comes from bundled Android
 * assets or from an HTTP server through an on-disk cache, then registers each one as an OSGi
 * service. The services it depends on (protocol, Android context, locale, the "spaces" platform
 * handler) are read through ServiceDelegate properties, so they must already be available when
 * start runs. One ResourceFileCache is created per start call and shared by the HTTP loading chain
 * and by sound resources.
 */
package alternativa.resources

import alternativa.ServiceDelegate
import alternativa.client.registry.GameTypeRegistry
import alternativa.client.registry.ModelRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.client.registry.impl.GameTypeRegistryImpl
import alternativa.client.registry.impl.ModelsRegistryImpl
import alternativa.client.registry.impl.SpaceRegistryImpl
import alternativa.osgi.OSGi
import alternativa.osgi.service.locale.LocaleService
import alternativa.protocol.IProtocol
import alternativa.resources.loader.DataProviderFactorySelector
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.loader.ResourceMetaInfoService
import alternativa.resources.loader.impl.AndroidAssetDataProviderFactory
import alternativa.resources.loader.impl.CachingResourceLoader
import alternativa.resources.loader.impl.CachingResourceLoaderImpl
import alternativa.resources.loader.impl.HttpResourceDataProviderFactory
import alternativa.resources.loader.impl.HttpResourceLoader
import alternativa.resources.loader.impl.ResourceFileCache
import alternativa.resources.loader.impl.ResourceMetaInfoServiceImpl
import alternativa.resources.registry.ResourceRegistry
import alternativa.resources.registry.impl.ResourceRegistryImpl
import alternativa.resources.resource.ResourceLoaderService
import alternativa.resources.resource.ResourceLoaderServiceImpl
import alternativa.resources.resource.ResourceType
import alternativa.resources.service.TemporaryFileServiceImpl
import alternativa.resources.types.ImageResource
import alternativa.resources.types.LocalizedImageResource
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import alternativa.utils.TemporaryFileService

import android.content.Context

import platform.client.android.handler.PlatformHandler

/**
 * resourcesUrl is used only as the base for HttpResourceLoader when the resource registry is
 * built.
 */
class ResourcesActivator(private val resourcesUrl: String) {

    private val protocol by ServiceDelegate(IProtocol::class, null)
    private val context by ServiceDelegate(Context::class, null)
    private val localeService by ServiceDelegate(LocaleService::class, null)
    /**
     * Unlike the other delegates, this one is looked up under the name "spaces"; it is passed on
     * to ResourceLoaderServiceImpl.
     */
    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    fun start(osgiInstance: OSGi) {
        with(osgiInstance) {

            val gameTypeRegistry = GameTypeRegistryImpl()
            registerService(GameTypeRegistry::class, gameTypeRegistry, null)

            val spaceRegistry = SpaceRegistryImpl()
            registerService(SpaceRegistry::class, spaceRegistry, null)

            val modelsRegistry = ModelsRegistryImpl()
            registerService(ModelRegistry::class, modelsRegistry, null)

            // The app's files directory backs both the resource file cache and the temporary file
            // service.
            val filesDir = context.filesDir
            val resourcesCache = ResourceFileCache(filesDir)
            val resourceRegistry = createResourceRegistry(resourcesCache)
            registerService(ResourceRegistry::class, resourceRegistry, null)

            val temporaryFileService = TemporaryFileServiceImpl(filesDir)
            registerService(TemporaryFileService::class, temporaryFileService, null)

            // The same cache instance built above goes to the registry's sound factory, so sounds
            // and HTTP downloads share one cache.
            registerResourceTypes(resourceRegistry, resourcesCache)

            val resourceLoaderService = ResourceLoaderServiceImpl(spaceHandler, 2)
            registerService(ResourceLoaderService::class, resourceLoaderService, null)
        }
    }

    /**
     * Builds the loading chain. HttpResourceLoader fetches from resourcesUrl, and
     * CachingResourceLoaderImpl wraps it over the file cache. The metadata service and the HTTP
     * data provider factory share that one caching loader. The result is combined with the
     * asset-based factory in a selector that the registry uses for all data providers.
     */
    private fun createResourceRegistry(resourceFileCache: ResourceFileCache): ResourceRegistry {
        val assetManager = context.assets

        // Reads packaged resources from this path inside the APK's assets.
        val androidAssetDataProviderFactory = AndroidAssetDataProviderFactory("data/resources/generated/public", assetManager)
        val httpResourceLoader = HttpResourceLoader(resourcesUrl)
        val cachingResourceLoader: CachingResourceLoader = CachingResourceLoaderImpl(resourceFileCache, httpResourceLoader)
        val resourceMetaInfoService: ResourceMetaInfoService = ResourceMetaInfoServiceImpl(cachingResourceLoader)
        val httpResourceDataProviderFactory = HttpResourceDataProviderFactory(resourceMetaInfoService, cachingResourceLoader)
        // The array is spread into the selector's vararg parameter, with the asset factory listed
        // before the HTTP factory.
        val selectorDataProviderFactory: ResourceDataProviderFactory = DataProviderFactorySelector(
                *arrayOf<ResourceDataProviderFactory>(androidAssetDataProviderFactory, httpResourceDataProviderFactory)
        )
        // protocol is resolved through its delegate here, on the first call.
        return ResourceRegistryImpl(protocol, selectorDataProviderFactory)
    }

    private fun registerResourceTypes(resourceRegistry: ResourceRegistry, fileCache: ResourceFileCache) {
        resourceRegistry.registerResourceType(ResourceType.IMAGE, ImageResource::class, ::ImageResource)
        resourceRegistry.registerResourceType(ResourceType.TEXTURE, TextureResource::class, ::TextureResource)
        resourceRegistry.registerResourceType(ResourceType.MULTIFRAME_TEXTURE, MultiframeTextureResource::class, ::MultiframeTextureResource)
        // The lambda reads localeService.language every time the registry calls it, so each
        // localized image takes the language current at its creation.
        resourceRegistry.registerResourceType(ResourceType.LOCALIZED_IMAGE, LocalizedImageResource::class) { resourceInfo, dataProvider ->
            LocalizedImageResource(localeService.language.id(), resourceInfo, dataProvider)
        }
        // Sound resources need the file cache and the Android context in addition to the standard
        // info and data provider.
        resourceRegistry.registerResourceType(ResourceType.SOUND, SoundResource::class) { resourceInfo, dataPrivider ->
            SoundResource(resourceInfo, dataPrivider, fileCache, context)
        }
    }

}
