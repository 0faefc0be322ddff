package alternativa.engine3d.containers

/**
 * An axis-aligned box grown by the points added to it. Empty until the first point.
 */
class BoundingBox {
    var boundMinX = Float.MAX_VALUE
    var boundMinY = Float.MAX_VALUE
    var boundMinZ = Float.MAX_VALUE
    var boundMaxX = -Float.MAX_VALUE
    var boundMaxY = -Float.MAX_VALUE
    var boundMaxZ = -Float.MAX_VALUE

    fun add(x: Float, y: Float, z: Float) {
        if (x < boundMinX) boundMinX = x
        if (y < boundMinY) boundMinY = y
        if (z < boundMinZ) boundMinZ = z
        if (x > boundMaxX) boundMaxX = x
        if (y > boundMaxY) boundMaxY = y
        if (z > boundMaxZ) boundMaxZ = z
    }
}
