/*
 * Batches colored 2D line segments drawn in the debug GUI stage. Each line stores two vertices as
 * x, y, a zero z and RGB. fillBuffers hands them out with identity indices and then empties the
 * batch.
 */
package alternativa.tanks.engine3d

import alternativa.engine3d.core.Renderer
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class DebugLines2D(private val maxLines: Int, lineWidth: Float) : DebugPrimitives(DebugPrimitives.Line2DMaterial(lineWidth)) {
    private val vertexData = FloatArrayList()
    private var linesCount = 0
    private var maxLinesCount = 0

    init {
        // Places these lines in Renderer's debugGuiControls stage.
        renderStage = Renderer.Stage.debugGuiControls
    }

    /**
     * Calls past maxLines are dropped silently until the next fillBuffers. z is fixed at 0 for
     * both ends.
     */
    fun add(x1: Float, y1: Float, x2: Float, y2: Float, color: Int) {
        if (linesCount >= maxLines) return

        vertexData.add(x1)
        vertexData.add(y1)
        vertexData.add(0f)
        vertexData.add(color.red)
        vertexData.add(color.green)
        vertexData.add(color.blue)
        vertexData.add(x2)
        vertexData.add(y2)
        vertexData.add(0f)
        vertexData.add(color.red)
        vertexData.add(color.green)
        vertexData.add(color.blue)

        linesCount++
    }

    override fun fillBuffers(vertices: FloatArrayList, indices: ShortArrayList): Boolean {
        vertices.elementsCount = 0
        indices.elementsCount = 0
        if (linesCount <= 0) return false

        with(vertices) {
            ensureCapacity(this@DebugLines2D.vertexData.elementsCount)
            System.arraycopy(this@DebugLines2D.vertexData.buffer, 0, buffer, 0, this@DebugLines2D.vertexData.elementsCount)
            elementsCount = this@DebugLines2D.vertexData.elementsCount
        }

        val indicesCount = linesCount * 2
        // The incremental fill below assumes the same indices list on every call. With earlier
        // batches of 4 lines and now 6, only indices 8 to 11 are written. Values stay within Short
        // range only while linesCount × 2 − 1 ≤ 32767.
        indices.ensureCapacity(indicesCount)
        // indices below maxLinesCount * 2 were already written by earlier calls
        for (index in maxLinesCount * 2 until indicesCount) {
            indices.buffer[index] = index.toShort()
        }
        if (linesCount > maxLinesCount) {
            maxLinesCount = linesCount
        }

        indices.elementsCount = indicesCount
        // Clearing the batch means lines have to be added again before every fill.
        this.vertexData.elementsCount = 0
        linesCount = 0
        return true
    }
}
