/*
 * A mutable cursor over one vertex in a flat float list. seek moves it to another index or list
 * without allocating, and the properties read and write that list directly, so writes show up in
 * whichever builder owns the list. The second constructor instead gives the vertex its own
 * one-vertex list.
 */
package alternativa.engine3d.objects.mesh.builder

import com.carrotsearch.hppc.FloatArrayList

@Suppress("NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
open class Vertex {
    constructor(index: Short = 0,
                data: FloatArrayList) {
        this.offset = index * VERTEX_SIZE
        seek(data, index)
    }

    constructor(x: Float = 0f,
                y: Float = 0f,
                z: Float = 0f,
                u: Float = 0f,
                v: Float = 0f,
                nx: Float = 0f,
                ny: Float = 0f,
                nz: Float = 0f) : this(0, FloatArrayList()) {
        // Grows the new empty list to one vertex so that the setters below write within its size.
        data.resize(VERTEX_SIZE)
        this.x = x
        this.y = y
        this.z = z
        this.u = u
        this.v = v
        this.nx = nx
        this.ny = ny
        this.nz = nz
    }

    private lateinit var data: FloatArrayList
    private var offset: Int = 0

    /**
     * Keeps the current list; calculateNormals uses this to reuse three cursors across all faces.
     */
    fun seek(index: Short) {
        seek(data, index)
    }

    fun seek(data: FloatArrayList, index: Short) {
        this.offset = VERTEX_SIZE * index
        this.data = data
    }

    /**
     * Each field lives at offset plus its constant; for example, y of vertex 2 is at 2 *
     * VERTEX_SIZE + VERTEX_Y.
     */
    var x: Float
        get() = data[offset + VERTEX_X]
        set(value) {
            data[offset + VERTEX_X] = value
        }

    var y: Float
        get() = data[offset + VERTEX_Y]
        set(value) {
            data[offset + VERTEX_Y] = value
        }

    var z: Float
        get() = data[offset + VERTEX_Z]
        set(value) {
            data[offset + VERTEX_Z] = value
        }

    var u: Float
        get() = data[offset + VERTEX_U]
        set(value) {
            data[offset + VERTEX_U] = value
        }

    var v: Float
        get() = data[offset + VERTEX_V]
        set(value) {
            data[offset + VERTEX_V] = value
        }

    var nx: Float
        get() = data[offset + VERTEX_NX]
        set(value) {
            data[offset + VERTEX_NX] = value
        }

    var ny: Float
        get() = data[offset + VERTEX_NY]
        set(value) {
            data[offset + VERTEX_NY] = value
        }

    var nz: Float
        get() = data[offset + VERTEX_NZ]
        set(value) {
            data[offset + VERTEX_NZ] = value
        }
}
