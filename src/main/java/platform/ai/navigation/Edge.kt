package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Polygon side from start to end; EdgeHash compares edges regardless of direction.
 */
internal class Edge(val start: Vector3, val end: Vector3)
