/*
 * Holds a navigation point with its links, cross-links and polygons. It also holds search fields
 * (parent, length, distance, pathWeight, canRemove) that init overwrites, so one node can be used
 * again in a new search.
 */
package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Some level point which is connected with other points.
 */
class PathNode(position: Vector3) {

    var position: Vector3
    var links: Set<PathNode>
    /**
     * PathOptimizer checks shortcut segments against the segment from this node to each
     * cross-link.
     */
    var crossLinks: Set<PathNode>
    var polygons: Set<PathPolygon>

    var parent: PathNode? = null
    var length = 0
    var pathWeight = 0f
    var distance = 0f
    /**
     * PathOptimizer sets this to mark the node as skippable in a path, and init clears it.
     */
    var canRemove = false

    init {
        this.position = position
        this.links = emptySet()
        this.crossLinks = emptySet()
        this.polygons = emptySet()
    }

    fun init(parent: PathNode?, length: Int, distance: Float, pathWeight: Float) {
        this.parent = parent
        this.length = length
        this.distance = distance
        this.pathWeight = pathWeight
        this.canRemove = false
    }
}
