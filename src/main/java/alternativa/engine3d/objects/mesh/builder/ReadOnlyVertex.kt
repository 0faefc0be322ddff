/*
 * Gives read-only access to one vertex inside a flat float list of interleaved vertices. seek must
 * be called before any getter, and each getter reads the list live at VERTEX_SIZE * index plus
 * that field's constant.
 */
package alternativa.engine3d.objects.mesh.builder

import com.carrotsearch.hppc.FloatArrayList

@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
open class ReadOnlyVertex {
    private lateinit var data: FloatArrayList
    private var offset: Int = 0

    fun seek(data: FloatArrayList, index: Short) {
        this.offset = VERTEX_SIZE * index
        this.data = data
    }

    val x: Float
        get() = data[offset + VERTEX_X]

    val y: Float
        get() = data[offset + VERTEX_Y]

    val z: Float
        get() = data[offset + VERTEX_Z]

    val u: Float
        get() = data[offset + VERTEX_U]

    val v: Float
        get() = data[offset + VERTEX_V]

    val nx: Float
        get() = data[offset + VERTEX_NX]

    val ny: Float
        get() = data[offset + VERTEX_NY]

    val nz: Float
        get() = data[offset + VERTEX_NZ]
}
