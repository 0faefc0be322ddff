package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Finds the navigation polygon for a position.
 */
interface PolygonProvider {
    fun getPolygon(from: Vector3): PathPolygon?
}
