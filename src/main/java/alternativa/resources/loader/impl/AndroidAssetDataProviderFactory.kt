/*
 * Builds data providers that read resource files from Android assets under rootPath. provides
 * accepts a resource only while the shared isEnabled flag is set and the asset directory for its
 * id and version lists at least one entry. Every provider shares one options map that fixes
 * texture compression to ETC1.
 */
package alternativa.resources.loader.impl

import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.loader.ResourceDataProviderFactory
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResourceOptions
import alternativa.utils.TextureCompressionType

import android.content.res.AssetManager

import kotlin.reflect.KClass

class AndroidAssetDataProviderFactory(
        private val rootPath: String,
        private val assetManager: AssetManager
) : ResourceDataProviderFactory {

    companion object {
        /**
         * Lives in the companion, so one switch governs every instance; volatile so a change made
         * on one thread is seen by others.
         */
        @Volatile
        var isEnabled = false
    }

    private val options: Map<KClass<*>, Any> =
            mapOf(TextureResourceOptions::class to TextureResourceOptions(TextureCompressionType.ETC1))

    override fun provides(resourceInfo: ResourceInfo): Boolean {
        if (!isEnabled) {
            return false
        }
        val resourcePath = rootPath + "/" + ResourceURL.toPath(resourceInfo.id, resourceInfo.version)
        val list = assetManager.list(resourcePath)
        return list != null && list.isNotEmpty()
    }

    override fun getDataProvider(resourceInfo: ResourceInfo): ResourceDataProvider {
        return AndroidAssetsDataProvider(resourceInfo, rootPath, assetManager, options)
    }

}
