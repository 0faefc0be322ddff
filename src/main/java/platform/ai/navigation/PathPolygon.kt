/*
 * Wraps a ConvexPolygon with data computed once in the constructor. The bounds are an X/Z box
 * grown to cover every vertex plus pointTolerance, and middle is the average of the vertices.
 * isInside and sideDistance walk every edge, including the closing edge from the last vertex back
 * to the first. The helpers use scratch vectors in the companion object, so every instance writes
 * to the same space. pathNodes starts empty and is filled by other code.
 */
package platform.ai.navigation

import alternativa.math.Vector3
import kotlin.math.min

/**
 * Some polygon with additional information.
 */
class PathPolygon(primitive: ConvexPolygon) {

    val primitive: ConvexPolygon
    /**
     * LinkedHashSet keeps nodes in insertion order and drops duplicates.
     */
    val pathNodes: MutableSet<PathNode>
    val bounds: Bounds2D
    val middle: Vector3

    init {
        this.primitive = primitive
        this.pathNodes = LinkedHashSet<PathNode>()
        this.bounds = Bounds2D()
        this.middle = Vector3()

        // Both calculations read primitive, so it must be assigned first.
        calcualeBounds()
        calculateMiddlePoint()
    }

    private fun calcualeBounds() {
        var vertex: Vector3
        for (item in primitive.vertices) {
            vertex = item

            if (vertex.x - pointTolerance < bounds.minX) {
                bounds.minX = vertex.x - pointTolerance
            }
            if (vertex.x + pointTolerance > bounds.maxX) {
                bounds.maxX = vertex.x + pointTolerance
            }
            if (vertex.z - pointTolerance < bounds.minZ) {
                bounds.minZ = vertex.z - pointTolerance
            }
            if (vertex.z + pointTolerance > bounds.maxZ) {
                bounds.maxZ = vertex.z + pointTolerance
            }
        }
    }

    private fun calculateMiddlePoint() {
        for (vertex in primitive.vertices) {
            middle.add(vertex)
        }
        // Sums the vertices and scales by 1/count; an empty vertex list makes the factor infinite.
        middle.scale(1.0f / primitive.vertices.size)
    }

    /**
     * vertices.last() throws NoSuchElementException if the vertex list is empty.
     */
    fun isInside(point: Vector3): Boolean {
        val vertices = primitive.vertices
        var vertex1: Vector3
        var vertex2: Vector3
        for (i in 1 until vertices.size) {
            vertex1 = vertices[i - 1]
            vertex2 = vertices[i]
            if (!polygonSide(vertex1, vertex2, point)) return false
        }
        vertex1 = vertices.last()
        vertex2 = vertices.first()
        return polygonSide(vertex1, vertex2, point)
    }

    /**
     * Returns the smallest squared distance to any edge, not the distance itself, measured in 3D
     * including Y.
     */
    fun sideDistance(point: Vector3): Float {
        val vertices = primitive.vertices
        var result = Float.MAX_VALUE
        var sqDist: Float
        var vertex1: Vector3
        var vertex2: Vector3
        for (i in 1 until vertices.size) {
            vertex1 = vertices[i - 1]
            vertex2 = vertices[i]
            sqDist = sqDistancePtSegment(vertex1, vertex2, point)
            if (sqDist < result) result = sqDist
        }
        vertex1 = vertices.last()
        vertex2 = vertices.first()
        sqDist = sqDistancePtSegment(vertex1, vertex2, point)
        return min(sqDist, result)
    }

    private fun polygonSide(vertex1: Vector3, vertex2: Vector3, point: Vector3): Boolean {
        // Checks the sign of the 2D cross product of the edge and the vector from vertex1 to the
        // point. For the edge (0,0)→(1,0) in x/z, the point (0.5,1) gives 1 and is outside, while
        // (0.5,-1) gives -1 and passes. So a vertex order that puts the inside on the negative
        // side is required. The 0.01 margin accepts points on the edge or just beyond it.
        return (vertex2.x - vertex1.x) * (point.z - vertex1.z) - (vertex2.z - vertex1.z) * (point.x - vertex1.x) <= 0.01
    }

    /**
     * Clamps the projection: a positive dotToStart means p lies before a, and a positive dotToEnd means p
     * lies past b. Otherwise the perpendicular part is returned. For a (0,0,0), b (2,0,0) and p
     * (1,0,1), the result is 1.
     */
    private fun sqDistancePtSegment(a: Vector3, b: Vector3, p: Vector3): Float {
        edgeDirection.x = b.x - a.x
        edgeDirection.y = b.y - a.y
        edgeDirection.z = b.z - a.z

        toStart.x = a.x - p.x
        toStart.y = a.y - p.y
        toStart.z = a.z - p.z

        val dotToStart = edgeDirection.x * toStart.x + edgeDirection.y * toStart.y + edgeDirection.z * toStart.z
        if (dotToStart > 0.0f)
            return toStart.x * toStart.x + toStart.y * toStart.y + toStart.z * toStart.z

        toEnd.x = p.x - b.x
        toEnd.y = p.y - b.y
        toEnd.z = p.z - b.z

        val dotToEnd = edgeDirection.x * toEnd.x + edgeDirection.y * toEnd.y + edgeDirection.z * toEnd.z

        if (dotToEnd > 0.0f)
            return toEnd.x * toEnd.x + toEnd.y * toEnd.y + toEnd.z * toEnd.z

        // When execution reaches this line, p projects between a and b, so edgeDirection is scaled
        // in place to that projection of toStart. Subtracting it leaves the perpendicular part.
        edgeDirection.scale(
            dotToStart / (edgeDirection.x * edgeDirection.x + edgeDirection.y * edgeDirection.y + edgeDirection.z * edgeDirection.z)
        )

        perpendicular.x = toStart.x - edgeDirection.x
        perpendicular.y = toStart.y - edgeDirection.y
        perpendicular.z = toStart.z - edgeDirection.z

        return perpendicular.x * perpendicular.x + perpendicular.y * perpendicular.y + perpendicular.z * perpendicular.z
    }

    companion object {

        /**
         * Widens each side of the bounds by 0.1 so that points on the border still fall inside the
         * box.
         */
        private const val pointTolerance = 0.1f

        private val math = Math2D()
        private val edgeDirection = Vector3()
        private val toStart = Vector3()
        private val toEnd = Vector3()
        private val perpendicular = Vector3()
    }
}
