package platform.ai.behaviourtree

/**
 * A node of a behaviour tree; the owner calls update once per tick on the root.
 */
interface TreeNode {
    fun update(): NodeStatus
}
