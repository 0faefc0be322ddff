/*
 * Collects wireframe boxes for debug drawing and hands them over as line-list buffers. Each add
 * turns the eight corners of a unit cube into transformed positions with a color, appending six
 * floats per corner. fillBuffers copies those floats out, writes 24 edge indices per box and then
 * empties the batch, so boxes must be added again before the next fill. Boxes beyond maxBoxes are
 * dropped until then.
 */
package alternativa.tanks.engine3d

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class DebugBoxes(private val maxBoxes: Int, lineWidth: Float) : DebugPrimitives(DebugPrimitives.LineMaterial(lineWidth)) {
    private var boxCount = 0
    private val vertexData = FloatArrayList()

    /**
     * Corners are scaled by size before the transform, so size is measured along the box's local
     * axes. Each box adds 8 × 6 = 48 floats. The companion scratch vectors are shared by all
     * instances.
     */
    fun add(size: Vector3, transform: Matrix4, color: Int) {
        if (boxCount >= maxBoxes) return

        boxCount++

        unitBoxVertices.forEachIndexed { index, unitVertex ->
            boxVertices[index].apply {
                init(unitVertex)
                scale(size)
                transform(transform)
                vertexData.add(x)
                vertexData.add(y)
                vertexData.add(z)
                vertexData.add(color.red)
                vertexData.add(color.green)
                vertexData.add(color.blue)
            }
        }
    }

    fun add(size: Vector3, position: Vector3, rotation: Vector3, color: Int) {
        // Builds the shared companion matrix from position and rotation, then passes it to the
        // other add.
        boxMatrix.init(position, rotation)
        add(size, boxMatrix, color)
    }

    override fun fillBuffers(vertices: FloatArrayList, indices: ShortArrayList): Boolean {
        // The outputs are reset first, so a false return leaves them empty.
        vertices.elementsCount = 0
        indices.elementsCount = 0
        if (boxCount == 0) return false

        with(vertices) {
            ensureCapacity(this@DebugBoxes.vertexData.elementsCount)
            java.lang.System.arraycopy(this@DebugBoxes.vertexData.buffer, 0, buffer, 0, this@DebugBoxes.vertexData.elementsCount)
            elementsCount = this@DebugBoxes.vertexData.elementsCount
        }

        // Indices are stored as Short, so boxCount × 8 − 1 must not exceed 32767.
        indices.ensureCapacity(boxCount * 24)
        for (step in 0 until boxCount) {
            val indexOffset = step * 24
            // For the second box (step 1), indices start at 24 and vertices at 8, so its first
            // edge runs from vertex 8 to vertex 9.
            val vertexOffset = step * 8
            boxIndices.forEachIndexed { index, vertexIndex ->
                indices.buffer[indexOffset + index] = (vertexOffset + vertexIndex).toShort()
            }
        }
        // The indices were written straight into buffer, which ensureCapacity sized for all of
        // them, so elementsCount is only set here.
        indices.elementsCount = boxCount * 24
        boxCount = 0
        vertexData.elementsCount = 0
        return true
    }

    companion object {
        private val boxMatrix = Matrix4()

        private val unitBoxVertices: List<Vector3> = arrayListOf(
                Vector3(-0.5f, -0.5f, -0.5f),
                Vector3(0.5f, -0.5f, -0.5f),
                Vector3(0.5f, -0.5f, 0.5f),
                Vector3(-0.5f, -0.5f, 0.5f),
                Vector3(-0.5f, 0.5f, -0.5f),
                Vector3(0.5f, 0.5f, -0.5f),
                Vector3(0.5f, 0.5f, 0.5f),
                Vector3(-0.5f, 0.5f, 0.5f)
        )

        private val boxVertices: List<Vector3> = arrayListOf(
                Vector3(), Vector3(), Vector3(), Vector3(),
                Vector3(), Vector3(), Vector3(), Vector3()
        )

        /**
         * Twelve edges given as vertex pairs: the face at y = -0.5, the face at y = 0.5, then the
         * four edges joining them.
         */
        private val boxIndices = intArrayOf(
                0, 1,
                1, 2,
                2, 3,
                3, 0,

                4, 5,
                5, 6,
                6, 7,
                7, 4,

                0, 4,
                1, 5,
                2, 6,
                3, 7
        )
    }
}
