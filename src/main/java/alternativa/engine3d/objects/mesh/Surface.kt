/*
 * Holds one surface's triangle indices, three per face, with one smoothing-group mask per face,
 * and wraps the indices in an index buffer resource.
 */
package alternativa.engine3d.objects.mesh

import alternativa.utils.resources.buffers.IndexBufferResource
import com.carrotsearch.hppc.IntArrayList
import com.carrotsearch.hppc.ShortArrayList

class Surface(val name: String,
              internal val indices: ShortArrayList,
              internal val smoothGroups: IntArrayList) {

    val faceCount = indices.size() / 3
    val indexBuffer = IndexBufferResource(indices)

    operator fun get(i: Int): Short = indices[i]
    fun getSmoothGroups(i: Int): Int = smoothGroups[i]

    /**
     * Face i uses indices 3i to 3i+2 and mask i; integer division in faceCount drops any trailing
     * indices that don't make a full triangle.
     */
    inline fun forEachByIndex(action: (Short, Short, Short, Int) -> Unit) {
        for (i in 0 until faceCount) {
            val i1 = i * 3
            action(get(i1), get(i1 + 1), get(i1 + 2), getSmoothGroups(i))
        }
    }

}
