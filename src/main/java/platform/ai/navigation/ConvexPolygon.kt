/*
 * Holds the vertex list of a polygon, which PathPolygon reads for bounds, containment and edge
 * distance.
 */
package platform.ai.navigation

import alternativa.math.Vector3

class ConvexPolygon(val vertices: List<Vector3>)
