/*
 * Loads a 3DS model and its textures: images.xml lists texture names and whether each has an alpha
 * map, and object.3ds holds the objects. load reads textures first, then the model, then signals
 * completion, and unload empties everything again. Each texture file's suffix follows the
 * compression type in TextureResourceOptions, and ETC1 textures with alpha also get a separate
 * alpha file. Callers look up objects by index or name pattern and get GLTexture objects from the
 * registry.
 */
package projects.tanks.resources.types

import alternativa.buffer.CachedByteBufferProvider
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.Resource
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResourceOptions
import alternativa.utils.TextureCompressionType
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.texture.Texture
import alternativa.utils.texture.TextureWithOpacity
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.stub.StubMaterial

import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.util.HashMap

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Document
import org.w3c.dom.Element

import kotlin.text.Regex

class Tanks3DSResource(resourceInfo: ResourceInfo, resourceDataProvider: ResourceDataProvider) : Resource(resourceInfo, resourceDataProvider) {

	@Volatile
	var objects : List<Object3D> = emptyList()
		private set

	@Volatile
	var parents : List<Object3D?> = emptyList()
		private set

	@Volatile
	var textures : Map<String, Texture> = emptyMap()
		private set

	/**
	 * Supplies the GLTexture for a texture, repeat flag and transparency; cleared in unload.
	 */
	private val textureResourceRegistry = TextureResourcesRegistry()

	override fun unload() {
		super.unload()

		objects = emptyList()
		parents = emptyList()
		textures = emptyMap()
		textureResourceRegistry.clear()
	}

	override fun load() {
		loadTextures()
		loadModel()

		completeLoading()
	}

	/**
	 * Throws if name is not in images.xml; names ending in ".png" are requested with transparency.
	 */
	fun getTextureResource(name: String, repeat: Boolean = false): GLTexture {
		val texture = textures.getValue(name)

		val textureResource = textureResourceRegistry.get(texture, repeat = repeat, transparent = name.endsWith(".png"))
		return textureResource
	}

	fun getTextureResourceForObject(objectIdx: Int): GLTexture? {
		// An index outside the list throws; the other misses (not a Mesh, no surfaces, first
		// material not a StubMaterial, map not listed in images.xml) return null.
		val object3D = objects[objectIdx]
		val mesh = object3D as? Mesh ?: return null
		val surfaces = mesh.geometry.surfaces
		if (surfaces.isEmpty()) return null

		val material = mesh.getMaterial(0) as? StubMaterial ?: return null
		// A StubMaterial whose diffuse map URL is null throws here instead of returning null.
		val textureUrl = material.diffuseMapURL!!
		return if (textures.containsKey(textureUrl)) getTextureResource(textureUrl) else null
	}

	fun getObjectsByName(pattern: Regex): List<Object3D> {
		// Reads the volatile list once so the loop sees one snapshot even if unload replaces it. A
		// null name counts as empty, and containsMatchIn matches anywhere, so Regex("wheel") picks
		// both wheel_left and rear_wheel.
		val objects = objects
		val result = mutableListOf<Object3D>()

		for (obj in objects) {
			val objectName = obj.name ?: ""
			if (pattern.containsMatchIn(objectName)) result.add(obj)
		}

		return result
	}

	private fun loadModel() {
		dataProvider.getResourceData(MODEL_FILE) { data: FileData ->
			val modelFileBuffer = ByteBuffer.wrap(data.data.buffer, 0, data.data.size())
			buildResourceData(modelFileBuffer)
		}
	}

	private fun loadTextures() {
		val docFactory = DocumentBuilderFactory.newInstance()
		try {
			// Turns off external entity resolution; parsers that reject these features keep their
			// defaults.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
		} catch (e: ParserConfigurationException) {
			// Парсер не поддерживает эти настройки
		}
		val docBuilder = docFactory.newDocumentBuilder()
		val doc = dataProvider.getResourceData(IMAGES_FILE) { data: FileData ->
			docBuilder.parse(ByteArrayInputStream(data.data.buffer, 0, data.data.size()))
		} as Document

		val rootElement: Element? = doc.documentElement ?: throw RuntimeException("Wrong images xml")
		val textureInfos = getTexturesInfos(rootElement!!)

		val textureOptions = dataProvider.getMandatoryOptions(TextureResourceOptions::class)
		val compressionType = textureOptions.compressionType
		// The keys stay the names from images.xml, so getTextureResource accepts exactly those
		// names.
		textures = textureInfos.mapValues { e ->
			loadCompressedTexture(compressionType, e.key, e.value)
		}
	}

	private fun loadCompressedTexture(compressionType: TextureCompressionType, filePath: String, hasAlphaChannel: Boolean): Texture {
		return when (compressionType) {
			TextureCompressionType.Astc -> loadTexture(filePath, "-astc.ktx")
			// Only ETC1 consults the alpha flag; every other format loads one file per texture.
			TextureCompressionType.ETC1 -> if (hasAlphaChannel) loadEtc1WithAlpha(filePath) else loadTexture(filePath, "-etc1.ktx")
			TextureCompressionType.ETC2 -> loadTexture(filePath, "-etc2.ktx")
			TextureCompressionType.PVRTC1 -> loadTexture(filePath, "-pvrtc1.ktx")
			TextureCompressionType.PVRTC2 -> loadTexture(filePath, "-pvrtc2.ktx")
		}
	}

	/**
	 * Reads both files right away: for name "body" these are body-etc1.ktx and
	 * body-alpha-etc1.ktx, so the path comes from the name, not from the alpha attribute's value.
	 */
	private fun loadEtc1WithAlpha(fileName: String): TextureWithOpacity {
		val etc1FileName = fileName + "-etc1.ktx"
		val etcAlphaFileName = fileName + "-alpha-etc1.ktx"
		val etc1Data = loadFile(etc1FileName)
		val etcAlphaData = loadFile(etcAlphaFileName)
		return TextureWithOpacity(CachedByteBufferProvider { etc1Data }, CachedByteBufferProvider { etcAlphaData })
	}

	private fun loadTexture(imageFileName: String, suffix: String): Texture {
		val fullName = imageFileName + suffix
		// The read sits inside the provider lambda, so it runs when the provider asks for the
		// data, not here.
		return Texture(CachedByteBufferProvider { loadFile(fullName) })
	}

	/**
	 * Copies the file bytes into a new heap buffer; flip sets position 0 and limit to the data
	 * size so the buffer is ready for reading.
	 */
	private fun loadFile(fileName: String): ByteBuffer {
		return dataProvider.getResourceData(fileName) { fileData: FileData ->
			val imageBuffer = ByteBuffer.allocate(fileData.data.size())
			imageBuffer.put(fileData.data.buffer, 0, fileData.data.size())
			imageBuffer.flip()
			imageBuffer
		} as ByteBuffer
	}

	private fun getTexturesInfos(container: Element): Map<String, Boolean> {
		val images = container.getElementsByTagName("image")
		if (images.length == 0) return emptyMap()

		val result = HashMap<String, Boolean>()
		(0 until images.length).forEach { i ->
			val image = images.item(i) as Element
			val fileName = image.getAttribute("name")
			// getAttribute yields an empty string for a missing attribute, so a missing or blank
			// alpha means no alpha map; a repeated name keeps the last entry's flag.
			val opacityFileName = image.getAttribute("alpha").takeIf { it.isNotBlank() }
			val hasAlpha = opacityFileName != null
			result[fileName] = hasAlpha
		}

		return result
	}

	private fun buildResourceData(modelData: ByteBuffer) {
		val parser = Parser3DS()
		parser.parse(modelData)
		objects = parser.objects
		parents = parser.parents
	}

	companion object {
		private const val IMAGES_FILE = "images.xml"
		private const val MODEL_FILE = "object.3ds"

		var TYPE = 17
			private set
	}
}
