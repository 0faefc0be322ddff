/*
 * Accumulates interleaved vertex floats in a growable list, where add appends eight floats per
 * vertex: position, texture coordinates and normal. Data can also be copied in bulk from another
 * list or a Vertices object, and single floats are read or overwritten by their flat index rather
 * than by vertex.
 */
package alternativa.engine3d.objects.mesh.builder

import alternativa.engine3d.objects.mesh.Vertices
import com.carrotsearch.hppc.FloatArrayList

class VertexList(val buffer: FloatArrayList = FloatArrayList()) {

    fun countVertices(): Short {
        return (buffer.size() / VERTEX_SIZE).toShort()
    }

    fun add(x: Float, y: Float, z: Float, u: Float, v: Float, nx: Float, ny: Float, nz: Float) {
        // Reserving room first lets the eight writes go straight into the backing array and bump
        // elementsCount directly.
        buffer.ensureCapacity(buffer.elementsCount + VERTEX_SIZE)
        buffer.buffer!![buffer.elementsCount++] = x
        buffer.buffer!![buffer.elementsCount++] = y
        buffer.buffer!![buffer.elementsCount++] = z
        buffer.buffer!![buffer.elementsCount++] = u
        buffer.buffer!![buffer.elementsCount++] = v
        buffer.buffer!![buffer.elementsCount++] = nx
        buffer.buffer!![buffer.elementsCount++] = ny
        buffer.buffer!![buffer.elementsCount++] = nz
    }

    fun addAll(source: VertexList) {
        buffer.addAll(source.buffer)
    }

    fun addAll(source: Vertices) {
        buffer.addAll(source.vertices)
    }

    operator fun get(i: Int) = buffer[i]

    operator fun set(i: Int, value: Float) {
        buffer[i] = value
    }
}
