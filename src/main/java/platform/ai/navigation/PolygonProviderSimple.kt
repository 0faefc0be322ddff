/*
 * Finds the navigation polygon for a position by scanning a fixed polygon list, and also offers a
 * height check against a polygon's middle.
 */
package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Finds polygon by position.
 * Uses simple selection algorithm
 */
open class PolygonProviderSimple(val polygons: List<PathPolygon>) : PolygonProvider {

    override fun getPolygon(from: Vector3): PathPolygon? {

        return selectPolygon(from, polygons)
    }

    /**
     * Returns the first polygon, in iteration order, that contains pos; failing that, the one with
     * the smallest sideDistance, or null when polygons is empty.
     */
    fun selectPolygon(pos: Vector3, polygons: Iterable<PathPolygon>): PathPolygon? {

        var closest: PathPolygon? = null
        var distance2 = Float.MAX_VALUE

        for (polygon in polygons) {

            // Inside
            if (polygon.isInside(pos)) {
                return polygon
            }

            val newDistance = polygon.sideDistance(pos)
            if (newDistance < distance2) {
                distance2 = newDistance
                closest = polygon
            }
        }

        return closest
    }

    fun haveGoodHeight(pos: Vector3, p: PathPolygon): Boolean {
        return Math.abs(pos.y - p.middle.y) < 2f
    }

}
