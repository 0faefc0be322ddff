/*
 * Loads a prop library from a TARA archive whose name and texture suffix depend on the compression
 * type in the resource's mandatory TextureResourceOptions. init builds one parser factory per
 * type, loadLibrary picks the factory and archive, and the data provider runs the factory on the
 * file data. load stores the result for one later getLibrary call.
 */
package projects.tanks.resources.types

import alternativa.proplib.PropLibrary
import alternativa.proplib.parsers.CompressedTexturePropLibParser
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResourceOptions
import alternativa.tara.Files
import alternativa.tara.TARAParser
import alternativa.utils.TextureCompressionType

class PropLibResource(resourceInfo: ResourceInfo, resourceDataProvider: ResourceDataProvider) : Resource(resourceInfo, resourceDataProvider) {
    private val factories: Map<TextureCompressionType, (FileData) -> PropLibrary>

    @Volatile
    private var _library: PropLibrary? = null

    init {
        val factories = HashMap<TextureCompressionType, (FileData) -> PropLibrary>()
        // Only ETC1 passes true for the etc1 flag of CompressedTexturePropLibParser.
        factories[TextureCompressionType.ETC1] = getPropLibFactory("-etc1.ktx", true)
        factories[TextureCompressionType.ETC2] = getPropLibFactory("-etc2.ktx")
        factories[TextureCompressionType.Astc] = getPropLibFactory("-astc.ktx")
        factories[TextureCompressionType.PVRTC1] = getPropLibFactory("-pvrtc1.ktx")
        factories[TextureCompressionType.PVRTC2] = getPropLibFactory("-pvrtc2.ktx")
        this.factories = factories
    }

    override fun load() {
        _library = loadLibrary()
        completeLoading()
    }

    private fun loadLibrary(): PropLibrary {
        val options = dataProvider.getMandatoryOptions(TextureResourceOptions::class)
        val compressionType = options.compressionType
        val factory = factories.getValue(compressionType)
        // The when has no else branch, so these five are all the compression types and each has a
        // factory from init; for ETC2 the archive read is library-etc2-ktx.tara.
        val fileSuffix = when (compressionType) {
            TextureCompressionType.ETC1 -> "-etc1-ktx"
            TextureCompressionType.ETC2 -> "-etc2-ktx"
            TextureCompressionType.Astc -> "-astc-ktx"
            TextureCompressionType.PVRTC1 -> "-pvrtc1-ktx"
            TextureCompressionType.PVRTC2 -> "-pvrtc2-ktx"
        }
        return dataProvider.getResourceData("library$fileSuffix.tara", factory) as PropLibrary
    }

    fun getLibrary(): PropLibrary {
        // Parses again when load has not run or the stored library was already handed out.
        val library = _library ?: loadLibrary()
        // Загруженная библиотека отдаётся только один раз
        this._library = null
        return library
    }

    companion object {
        var TYPE = 8
            private set

        private fun getPropLibFactory(fileSuffix: String, etc1: Boolean = false): (FileData) -> PropLibrary {
            // The factory feeds the file bytes to TARAParser through the Files handler, then
            // passes the entries, the suffix and the etc1 flag to CompressedTexturePropLibParser.
            return { fileStruct ->
                CompressedTexturePropLibParser.parse(fileSuffix, Files { handler ->
                    TARAParser.parse(fileStruct.data, handler)
                }, etc1)
            }
        }
    }
}
