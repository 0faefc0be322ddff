/*
 * Collects screen-space rectangle outlines and turns them into line geometry for the 2D line
 * material, drawn in the debugGuiControls stage. Calls to add append four corner vertices per
 * rectangle into a pending list. fillBuffers copies that list into the shared vertex list, builds
 * eight indices per rectangle, and then clears the pending data so the next batch starts empty.
 */
package alternativa.tanks.engine3d

import alternativa.engine3d.core.Renderer
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class DebugRectangles(private val maxRectangles: Int, lineWidth: Float) : DebugPrimitives(Line2DMaterial(lineWidth)) {
    private var rectCount: Int = 0
    /**
     * Holds the highest rectangle count written so far. Index slots below it are not rewritten,
     * because HPPC keeps the buffer contents when elementsCount is reset and the index pattern
     * depends only on the slot number.
     */
    private var maxRectCount: Int = 0

    init {
        renderStage = Renderer.Stage.debugGuiControls
    }

    private val vertexData: FloatArrayList = FloatArrayList()

    fun add(x: Float, y: Float, width: Float, height: Float, color: Int) {
        // Rectangles past maxRectangles are dropped until the next fillBuffers call resets the
        // count.
        if (rectCount >= maxRectangles) return

        val x1 = x
        val y1 = y
        // The far corner is inclusive. For example, x=10 and width=5 give x2=14, so the outline
        // spans pixels 10 to 14.
        val x2 = x + width - 1.0f
        val y2 = y + height - 1.0f

        // Vertex a
        vertexData.apply {
            add(x1) // x
            add(y1) // y
            add(0.0f) // z
            add(color.red) // red
            add(color.green) // green
            add(color.blue) // blue
            // Vertex b
            add(x1) // x
            add(y2) // y
            add(0.0f) // z
            add(color.red) // red
            add(color.green) // green
            add(color.blue) // blue
            // Vertex c
            add(x2) // x
            add(y2) // y
            add(0.0f) // z
            add(color.red) // red
            add(color.green) // green
            add(color.blue) // blue
            // Vertex d
            add(x2) // x
            add(y1) // y
            add(0.0f) // z
            add(color.red) // red
            add(color.green) // green
            add(color.blue) // blue
        }

        ++rectCount
    }

    override fun fillBuffers(vertices: FloatArrayList, indices: ShortArrayList): Boolean {
        vertices.elementsCount = 0
        indices.elementsCount = 0

        if (rectCount > 0) {
            vertices.ensureCapacity(vertexData.elementsCount)
            vertexData.buffer.copyInto(vertices.buffer, endIndex = vertexData.elementsCount)
            vertices.elementsCount = vertexData.elementsCount

            // Eight indices per rectangle, two for each edge, so 3 rectangles give 24.
            val capacity = rectCount * 2 * 4
            indices.ensureCapacity(capacity)
            for (i in maxRectCount until rectCount) {
                // s is the first vertex of rectangle i. For i=2, s=8 and the indices
                // 8,9,9,10,10,11,11,8 go into slots 16 to 23.
                val s = (i * 4).toShort()

                localIndicies.forEachIndexed { index, element ->
                    indices.buffer[index + (i * 2 * 4)] = (element + s).toShort()
                }
            }

            if (rectCount > maxRectCount) {
                maxRectCount = rectCount
            }

            indices.elementsCount = capacity
            // Clears the pending rectangles so that each flush draws only what was added since the
            // previous one.
            vertexData.elementsCount = 0
            rectCount = 0
            return true
        }

        return false
    }

    companion object {
        /**
         * These pairs are the edges a-b, b-c, c-d and d-a between the four corners that add
         * writes.
         */
        private val localIndicies = shortArrayOf(0, 1, 1, 2, 2, 3, 3, 0)
    }
}
