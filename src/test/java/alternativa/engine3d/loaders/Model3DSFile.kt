/*
 * Builds .3ds files in memory as nested chunks, each with a little-endian 2-byte id and a 4-byte
 * length that counts its own 6-byte header. write puts one editor chunk per object and one
 * keyframer chunk per node under a single main chunk. model wraps those bytes, together with an
 * images.xml that holds only an empty root, in an in-memory data provider, then loads the resource
 * from it.
 */
package alternativa.engine3d.loaders

import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.TextureResourceOptions
import alternativa.utils.TextureCompressionType
import com.carrotsearch.hppc.ByteArrayList
import projects.tanks.resources.types.Tanks3DSResource
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.reflect.KClass

/**
 * Writes small .3ds files for the tests: triangle meshes with a local coordinate system, and
 * keyframer nodes with a parent, a pivot and a first position key. model() loads one as the
 * Tanks3DSResource the battle reads its models from, with no textures.
 */
object Model3DSFile {

    /**
     * parent is written as a 16-bit node id, and a node's id is its index in the list passed to
     * write, so -1 marks a node with no parent.
     */
    class Node(val name: String, val parent: Int, val pivot: FloatArray, val position: FloatArray)

    /**
     * vertices are flat x, y, z triples and faces are index triples into them; origin is the
     * translation written after the identity axes.
     */
    class Object(val name: String, val vertices: FloatArray, val faces: IntArray, val origin: FloatArray = FloatArray(3))

    fun write(objects: List<Object>, nodes: List<Node> = emptyList()): ByteArray {
        /**
         * The vertex chunk is a short count followed by the floats; three vertices are 9 floats,
         * so 2 + 36 = 38 bytes.
         */
        val editor = objects.map { o ->
            val vertices = le(2 + o.vertices.size * 4).putShort((o.vertices.size / 3).toShort()).apply { o.vertices.forEach { putFloat(it) } }
            // Each face takes 8 bytes, three index shorts plus one more short, so two faces (6
            // indices) need 2 + 16 = 18 bytes.
            val faces = le(2 + o.faces.size / 3 * 8).putShort((o.faces.size / 3).toShort()).apply {
                // After every third index (i % 3 == 2) a zero short closes the face.
                o.faces.forEachIndexed { i, v -> putShort(v.toShort()); if (i % 3 == 2) putShort(0) }
            }
            // Nine axis floats plus three origin floats make the 12 floats that fill the 48-byte
            // transform.
            val axes = floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f) + o.origin
            val transform = le(48).apply { axes.forEach { putFloat(it) } }
            chunk(0x4000, name(o.name), chunk(0x4100, chunk(0x4110, vertices.array()), chunk(0x4120, faces.array()), chunk(0x4160, transform.array())))
        }
        /**
         * The header is the null-terminated name, then 4 zero bytes, then the parent id as a
         * short.
         */
        val keyframer = nodes.mapIndexed { id, n ->
            val header = name(n.name) + le(6).putInt(0).putShort(n.parent.toShort()).array()
            val pivot = le(12).apply { n.pivot.forEach { putFloat(it) } }.array()
            // 2 + 8 + 4 + 4 + 2 + 12 = 32 bytes: zeros up to a count of 1, then a zero int and a
            // zero short, then the three position floats.
            val track = le(32).putShort(0).putLong(0).putInt(1).putInt(0).putShort(0).apply { n.position.forEach { putFloat(it) } }.array()
            chunk(0xB002, chunk(0xB030, le(2).putShort(id.toShort()).array()), chunk(0xB010, header), chunk(0xB013, pivot), chunk(0xB020, track))
        }
        /**
         * Editor chunks go before keyframer chunks, so every object chunk is written before any
         * node that names it.
         */
        return chunk(0x4D4D, chunk(0x3D3D, *editor.toTypedArray()), chunk(0xB000, *keyframer.toTypedArray()))
    }

    fun model(file: ByteArray): Tanks3DSResource {
        val files = mapOf("images.xml" to "<images/>".toByteArray(), "object.3ds" to file)
        val provider = object : ResourceDataProvider {
            override fun getFileNames() = files.keys.toList()

            // Only TextureResourceOptions gets a value, always with ETC1 compression; every other
            // key yields null.
            @Suppress("UNCHECKED_CAST")
            override fun <T : Any> getOptions(key: KClass<T>): T? =
                if (key == TextureResourceOptions::class) TextureResourceOptions(TextureCompressionType.ETC1) as T else null

            // Each file is copied out of the map on every request; a name missing from the map
            // throws, through getValue.
            override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T =
                resourceDataFactory(FileData(ByteArrayList.from(*files.getValue(fileName))))
        }
        // load() runs here, so the returned resource has already parsed the file.
        return Tanks3DSResource(ResourceInfo(Tanks3DSResource.TYPE, 1L, 1L), provider).apply { load() }
    }

    private fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    /**
     * The name bytes use the platform's default charset and end with one zero byte.
     */
    private fun name(name: String) = name.toByteArray() + 0.toByte()

    private fun chunk(id: Int, vararg parts: ByteArray): ByteArray {
        val body = ByteArrayOutputStream().apply { parts.forEach { write(it) } }.toByteArray()
        // The length covers header and body, so a chunk with a 12-byte body records 18.
        return le(6).putShort(id.toShort()).putInt(6 + body.size).array() + body
    }
}
