/*
 * Builds a PropLibrary from a set of named files. It parses library.xml into a DOM root and passes
 * it to XmlPropLibParser together with two factory lambdas, one for PropMesh and one for
 * PropSprite. Mesh props are built from 3DS data, with smoothing groups reset for names in
 * smoothedProps. Sprite props get their width and height from image-sizes.json. Texture bytes are
 * resolved lazily through a TextureResourceFactory, and the ETC1 variant also loads a separate
 * alpha texture for sprites.
 */
package alternativa.proplib.parsers

import alternativa.buffer.SingletonByteBufferProvider
import alternativa.geom.Size2D
import alternativa.proplib.PropLibrary
import alternativa.proplib.objects.PropMesh
import alternativa.proplib.objects.PropSprite
import alternativa.tara.Files
import alternativa.utils.texture.Texture
import alternativa.utils.texture.TextureWithOpacity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.Locale

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element

object CompressedTexturePropLibParser {
    private const val LIB_FILE_NAME = "library.xml"
    private const val ORIGINAL_IMAGES_SIZES_FILE_NAME = "image-sizes.json"

    /**
     * Texture keys are the lowercased texture name followed by textureNameSuffix, so "Rock.PNG"
     * with suffix ".etc" becomes "rock.png.etc".
     */
    fun parse(textureNameSuffix: String, files: Files, etc1: Boolean = false): PropLibrary {
        val textureResourceFactory = when (etc1) {
            true -> Etc1TextureResourceFactory(textureNameSuffix, files)
            false -> TextureResourceFactory(textureNameSuffix, files)
        }
        // The default texture from the 3DS stub material is added under "__DEFAULT_TEXTURE". Map
        // plus pair overrides any entry with that key already present in the XML textures.
        val propMeshFactory = { propName: String, fileName: String, textures: Map<String, String> ->
            val (mesh, defaultTextureName) = buildPropMeshFrom3DS(files.getValue(fileName), propName in smoothedProps)
            val thisTextures = if (defaultTextureName != null) textures + ("__DEFAULT_TEXTURE" to defaultTextureName) else textures
            PropMesh(propName, mesh, thisTextures, textureResourceFactory::createMeshTextureResource)
        }
        // Sizes are read once here. The sprite lambda looks them up by the unlowercased
        // textureFileName, so the JSON keys must match the XML spelling. A missing key makes
        // Map.getValue throw.
        val originalImageSizes = readOriginalImagesSize(files)
        val spritePropFactory = { propName: String, textureFileName: String, offsetX: Float, offsetY: Float, offsetZ: Float ->
            val size = originalImageSizes.getValue(textureFileName)
            PropSprite(propName, textureFileName, textureResourceFactory::createSpriteTextureResource, offsetX, offsetY, offsetZ, size.w, size.h)
        }
        return XmlPropLibParser(propMeshFactory, spritePropFactory)
                .parse(getRootXmlElement(files.getValue(LIB_FILE_NAME)))
                .let { PropLibrary(it) }
    }

    /**
     * Parses the buffer's backing array from position() for remaining() bytes. The buffer must
     * expose an accessible array.
     */
    private fun getRootXmlElement(xmlData: ByteBuffer): Element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(xmlData.array(), xmlData.position(), xmlData.remaining()))
            .documentElement

    /**
     * The bytes are decoded with the platform default charset and mapped to OriginalImageSizes,
     * whose "sizes" object becomes the returned map.
     */
    private fun readOriginalImagesSize(files: Files): Map<String, Size2D> = files.getValue(ORIGINAL_IMAGES_SIZES_FILE_NAME)
            .let { String(it.array(), it.position(), it.remaining()) }
            .let { Gson().fromJson(it, OriginalImageSizes::class.java) }
            .sizes

    // Props whose meshes are parsed with smoothing groups reset
    private val smoothedProps = setOf(
            "hang_1", "hang_2", "hang_3",
            "smhouse008",
            "wall_broke_1","wall_broke_2",
            "bk_roof1", "bk_roof2",
            "tree01","tree02",
            "tube_1","tube_2","tube_3","tube_cor",
            "cliff_3", "cliff_1", "cliff_2", "cliff_4",
            "cliff_inco", "cliff_cor", "cliff_r2", "cliff_ri",
            "big_rock04", "big_rock", "change01",
            "change02", "corn1", "corn2", "corn3", "corn4", "corn_b",
            "crater", "land02", "land03", "land04", "land05", "land06",
            "land07", "land08", "land09", "land22", "land33", "line",
            "med_rock", "rise_g1", "rise_g2", "rise_g3", "rise_g4", "rise_g5",
            "rise_g6", "rise_gr1", "rise_gr2", "rise_r1", "sm_rock1", "sm_rock2",
            "up_brock", "up_rock", "up_rock1", "up_rock2", "up_rock14"
    )

    /**
     * Texture data is fetched only when the method reference passed to a prop is invoked, not when
     * the library is parsed.
     */
    private open class TextureResourceFactory(protected val textureNameSuffix: String,
                                              private val files: Files) {

        // Sprites use a single texture here. The prop argument is not read.
        open fun createSpriteTextureResource(prop: PropSprite, textureFileName: String): Texture =
                textureFileName.lowercase(Locale.ENGLISH).let { getTextureData(it, textureNameSuffix) }.let { Texture(SingletonByteBufferProvider(it)) }

        fun createMeshTextureResource(propMesh: PropMesh, textureFileName: String): Texture {
            val textureData = textureFileName.lowercase(Locale.ENGLISH).let { getTextureData(it, textureNameSuffix) }
            return Texture(SingletonByteBufferProvider(textureData))
        }

        // The key is a plain concatenation with no separator, for example "tree.png" plus
        // "-alpha.etc" gives "tree.png-alpha.etc".
        protected fun getTextureData(textureFileName: String, suffix: String): ByteBuffer = files.getValue("$textureFileName$suffix")
    }

    /**
     * Only sprite textures are overridden. Mesh textures still go through the inherited
     * single-texture path.
     */
    private class Etc1TextureResourceFactory(textureNameSuffix: String, files: Files) : TextureResourceFactory(textureNameSuffix, files) {

        override fun createSpriteTextureResource(prop: PropSprite, textureFileName: String): Texture {
            val spriteTextureData = textureFileName.lowercase(Locale.ENGLISH).let { getTextureData(it, textureNameSuffix) }
            // Inserting "-alpha" before the suffix selects the opacity companion of the same
            // image, and that file must exist in files.
            val alphaTextureData = textureFileName.lowercase(Locale.ENGLISH).let { getTextureData(it, "-alpha$textureNameSuffix") }
            val formatProvider = SingletonByteBufferProvider(spriteTextureData)
            val alphaFormatProvider = SingletonByteBufferProvider(alphaTextureData)
            return TextureWithOpacity(formatProvider, alphaFormatProvider)
        }
    }

    /**
     * Gson fills this class from the JSON object's "sizes" field.
     */
    class OriginalImageSizes(@SerializedName("sizes") val sizes: Map<String, Size2D>)
}
