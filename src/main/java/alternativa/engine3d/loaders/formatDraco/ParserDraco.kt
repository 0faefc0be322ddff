package alternativa.engine3d.loaders.formatDraco

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.loaders.BuildModelSettings
import alternativa.engine3d.loaders.Parser
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.Surface
import alternativa.engine3d.objects.mesh.Vertices

import android.util.Log

import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.IntArrayList
import com.carrotsearch.hppc.ShortArrayList

import java.nio.ByteBuffer

class ParserDraco : Parser {

    companion object {
        // Load the native library
        init {
            // Runs once, the first time the companion is initialised, before any native method can
            // be called.
            System.loadLibrary("parserDracoNative")
        }
    }

    // External methods
    private external fun parse(data: ByteBuffer, scale: Float)
    private external fun getVertices(): FloatArrayList?
    private external fun getIndices(): ShortArrayList?
    private external fun freeBuffers()

    // Parsed objects
    private val _objects = ArrayList<Object3D>()
    /**
     * Entries are only ever appended, so repeated parse calls accumulate meshes.
     */
    override val objects: ArrayList<Object3D> get() = _objects

    // Parent objects, one entry per parsed object
    private val _parents = ArrayList<Object3D?>()
    /**
     * Kept the same length as objects: each mesh added gets exactly one entry here.
     */
    override val parents: ArrayList<Object3D?> get() = _parents

    // Single parse() override from Parser interface
    override fun parse(data: ByteBuffer, texturesBaseURL: String, scale: Float, buildModelSettings: BuildModelSettings) {
        // Ensure data is a direct buffer
        val directData = if (data.isDirect) data else ByteBuffer.allocateDirect(data.remaining()).apply {
            // This consumes the caller's buffer: its position ends at its limit.
            put(data)
            // Resets the copy to position 0 so the native side reads from the start.
            flip()
        }
        parse(directData, scale)
        // Both results are fetched before freeBuffers runs.
        val vertices = getVertices()
        val indices = getIndices()

        // Free native buffers
        freeBuffers()

        // Basic check for null
        if (vertices == null || indices == null) {
            Log.e("draco", "Failed to get vertices or indices from native")
            // Returns before adding anything, so objects and parents stay the same length.
            return
        }

        // Create surfaces, vertices, and geometry objects
        val trianglesCount = indices.elementsCount / 3 // Each triangle needs 3 indices
        // The argument is only the expected capacity; the list starts empty.
        val numericData = IntArrayList(trianglesCount)

        // Create surface
        val surface = Surface("name", indices, numericData)

        // Wrap vertices in a Vertices object
        val verticesData = Vertices(vertices)

        // Create geometry with a list containing the one surface
        val geometryData = Geometry(verticesData, listOf(surface))

        // Add a new Mesh to objects
        _objects.add(Mesh(geometryData))

        // The mesh has no parent
        _parents.add(null)
    }
}
