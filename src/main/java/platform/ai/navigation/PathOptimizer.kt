/*
 * Shortens a path by setting canRemove on middle nodes and keeps them in the array. optimize walks
 * the nodes in order and keeps an anchor at the last kept node. For each candidate it asks
 * checkPath whether the direct segment from the anchor to the next kept node crosses a cross-link
 * of every node in between. It returns true if it marked any node. Every array entry must be
 * non-null, or the !! operators throw.
 */
package platform.ai.navigation

internal class PathOptimizer {

    private val math = Math2D()

    fun optimize(pathNodes: Array<PathNode?>): Boolean {
        var isOptimized = false
        var accessNotRemovedNodeFrom = -1
        var currentNodeIndex: Int
        val toIndex = pathNodes.size - 1
        // The last index is excluded, so the final node is never marked; the first unmarked node
        // only becomes the anchor.
        for (i in 0 until toIndex) {
            currentNodeIndex = i
            val node = pathNodes[currentNodeIndex]!!
            if (node.canRemove) {
                continue
            }

            if (accessNotRemovedNodeFrom == -1) {
                accessNotRemovedNodeFrom = currentNodeIndex
                continue
            }

            // -1 means no unmarked node follows, and the loop stops early.
            val nextNodeIndex = getNextValidNodeIndex(pathNodes, currentNodeIndex)
            if (nextNodeIndex == -1) {
                return isOptimized
            }

            val isPathFree = checkPath(pathNodes, accessNotRemovedNodeFrom, nextNodeIndex)
            if (isPathFree) {
                isOptimized = true
                node.canRemove = true
            } else {
                // The shortcut is blocked, so this node is kept and becomes the anchor.
                accessNotRemovedNodeFrom = currentNodeIndex
            }
        }

        return isOptimized
    }

    private fun getNextValidNodeIndex(pathNodes: Array<PathNode?>, currentNodeIndex: Int): Int {
        var nextNodeIndex: Int
        val length = pathNodes.size
        for (i in currentNodeIndex + 1 until length) {
            nextNodeIndex = i
            if (!pathNodes[nextNodeIndex]!!.canRemove) {
                return nextNodeIndex
            }
        }

        return -1
    }

    private fun checkPath(
        pathNodes: Array<PathNode?>,
        from: Int,
        to: Int
    ): Boolean {
        val fromPosition = pathNodes[from]!!.position
        val toPosition = pathNodes[to]!!.position

        var crossLinkIntersected: Boolean
        var node: PathNode
        // Only the nodes strictly between the anchor and the target are checked, including nodes
        // already marked.
        for (i in from + 1 until to) {
            node = pathNodes[i]!!
            crossLinkIntersected = false
            for (crossLink in node.crossLinks) {
                if (math.linesIntersected(
                        fromPosition,
                        toPosition,
                        node.position,
                        crossLink.position
                    )
                ) {
                    crossLinkIntersected = true
                    break
                }
            }

            // A node with no cross-links also ends here, so one such node blocks the shortcut.
            if (!crossLinkIntersected) {
                // the direct segment misses every cross-link of this node
                return false
            }
        }

        return true
    }

}
