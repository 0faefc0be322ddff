package platform.ai.navigation

import alternativa.math.Vector3

/**
 * Finds shortest path between two points. The path is constrained by navigation mesh.
 */
class Pathfinder(private val polygonProvider: PolygonProvider) {

    private val optimizer = PathOptimizer()

    fun calculatePath(from: Vector3,
                      to: Vector3,
                      doStrighten: Boolean = true,
                      maxDepth: Int = 1000 /* Maximum number of A* iterations. */): List<Vector3> {

        val start = polygonProvider.getPolygon(from)
        val finish = polygonProvider.getPolygon(to)

        // No polygon found or start polygon has no path nodes
        if (start == null || finish == null || start.pathNodes.isEmpty()) {
            return errorPath(from, to)
        }

        // Both is in the same polygon
        if (start == finish) {
            return listOf(from, to)
        }

        // Initialize
        val used = PriorityMap<Float, PathNode>()
        // used is the open set, ordered by pathWeight (distance travelled plus straight-line
        // distance to `to`). This set holds the expanded nodes.
        val checked = LinkedHashSet<PathNode>()

        for (startNode: PathNode in start.pathNodes) {
            // Start nodes have no parent and length 1, and buildPath relies on this to place them
            // at index 1.
            startNode.init(null, 1, startNode.position.distance(from), startNode.distance + startNode.position.distance(to))
            used.add(startNode.pathWeight, startNode)
        }

        // Building path

        var depth = maxDepth;
        // Read before the loop, so with maxDepth <= 0 the path still ends at a start node.
        var node = used.first()

        while (depth-- > 0 && !used.isEmpty()) {

            // poll removes the node. If the budget runs out or the set empties, the path ends at
            // the last node taken and then goes straight to `to`.
            node = used.poll()
            if (node.polygons.contains(finish)) break

            checked.add(node)

            for (neighbor in node.polygons.flatMap { it.pathNodes }.filter { it != node && !checked.contains(it) }) {

                val wd = node.distance + neighbor.position.distance(node.position)
                val w = wd + neighbor.position.distance(to)

                // The queue entry is keyed by the old pathWeight, so it must be removed before
                // init changes the weight. An entry with an equal or lower weight is kept.
                if (used.contains(neighbor.pathWeight, neighbor)) {
                    if (neighbor.pathWeight > w) {
                        used.remove(neighbor.pathWeight, neighbor)
                    } else continue
                }

                neighbor.init(node, node.length + 1, wd, w)
                used.add(neighbor.pathWeight, neighbor)
            }
        }

        return buildPath(from, to, node, doStrighten)
    }

    private fun buildPath(from: Vector3, to: Vector3, finishNode: PathNode, doStrighten: Boolean): List<Vector3> {
        // Slot 0 holds `from`, slot length+1 holds `to`, and parents fill the slots downward. For
        // a finish node of length 3 the result is [from, n1, n2, n3, to].
        val nodePath = arrayOfNulls<PathNode>(finishNode.length + 2)

        nodePath[0] = PathNode(from)
        nodePath[finishNode.length + 1] = PathNode(to)

        var i = finishNode.length
        var node: PathNode? = finishNode
        while (node != null) {
            nodePath[i] = node

            node = node.parent
            i -= 1
        }

        if (doStrighten) {
            // Repeats until the optimizer reports no change. Nodes marked canRemove are dropped
            // below.
            while (optimizer.optimize(nodePath)) {
            }
        }

        return nodePath
            .filter { !it!!.canRemove }
            .map { it!!.position.clone() }

    }

    /**
     * Checks if position is in available path
     */
    fun isValidPosition(pos: Vector3): Boolean {
        return polygonProvider.getPolygon(pos) != null
    }

    fun getHeight(pos: Vector3): Float {
        // Throws when no polygon is found. Returns the polygon's middle height, not the height at
        // pos.
        val polygon = polygonProvider.getPolygon(pos)!!
        return polygon.middle.y
    }

    private fun errorPath(from: Vector3, to: Vector3) = listOf(from, to)

}
