package platform.ai.navigation

/**
 * Bounds on the horizontal x/z plane. Starts empty, so the first point sets every side.
 */
class Bounds2D {
    var minX = Float.MAX_VALUE
    var maxX = -Float.MAX_VALUE
    var minZ = Float.MAX_VALUE
    var maxZ = -Float.MAX_VALUE
}
