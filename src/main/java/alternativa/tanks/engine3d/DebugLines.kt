/*
 * Batches colored 3D line segments for debug drawing. add appends two vertices of six floats each.
 * fillBuffers copies them into the output, emits an identity line-list index buffer and then
 * empties the batch. Lines past maxLines are ignored until the next fill.
 */
package alternativa.tanks.engine3d

import alternativa.math.Vector3
import alternativa.utils.blue
import alternativa.utils.green
import alternativa.utils.red
import com.carrotsearch.hppc.FloatArrayList
import com.carrotsearch.hppc.ShortArrayList

class DebugLines(private val maxLines: Int, lineWidth: Float) : DebugPrimitives(DebugPrimitives.LineMaterial(lineWidth)) {
    private val linesData = FloatArrayList()
    private var linesCount = 0
    /**
     * The largest batch seen so far. It tells fillBuffers how many identity indices the index
     * buffer already holds.
     */
    private var maxLinesCount = 0

    fun add(begin: Vector3, end: Vector3, color: Int) {
        if (linesCount >= maxLines) return

        linesData.add(begin.x)
        linesData.add(begin.y)
        linesData.add(begin.z)
        linesData.add(color.red)
        linesData.add(color.green)
        linesData.add(color.blue)
        linesData.add(end.x)
        linesData.add(end.y)
        linesData.add(end.z)
        linesData.add(color.red)
        linesData.add(color.green)
        linesData.add(color.blue)

        linesCount++
    }

    override fun fillBuffers(vertices: FloatArrayList, indices: ShortArrayList): Boolean {
        vertices.elementsCount = 0
        indices.elementsCount = 0
        if (linesCount <= 0) return false

        with(vertices) {
            ensureCapacity(this@DebugLines.linesData.elementsCount)
            System.arraycopy(this@DebugLines.linesData.buffer, 0, buffer, 0, this@DebugLines.linesData.elementsCount)
            elementsCount = this@DebugLines.linesData.elementsCount
        }

        val vertexCount = linesCount * 2
        // Skipping the written indices is only correct when the same indices list is passed on
        // every call, because setting elementsCount to 0 leaves the buffer contents in place. A
        // first fill of 3 lines writes 0 to 5; a later fill of 5 lines writes only 6 to 9. Values
        // stay within Short range only while linesCount × 2 − 1 ≤ 32767.
        indices.ensureCapacity(vertexCount)
        // indices below maxLinesCount * 2 were already written by earlier calls
        for (index in maxLinesCount * 2 until vertexCount) indices.buffer[index] = index.toShort()
        if (linesCount > maxLinesCount) maxLinesCount = linesCount

        indices.elementsCount = vertexCount
        linesCount = 0
        linesData.elementsCount = 0
        return true
    }
}
