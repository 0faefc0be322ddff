/*
 * Reports RUNNING until the wrapped child returns the expected status, then passes that status
 * through; the child is updated on every call.
 */
package platform.ai.behaviourtree

class RepeatUntilStatusNode(
    private val expectedStatus: NodeStatus,
    private val child: TreeNode
) : TreeNode {
    override fun update(): NodeStatus {
        val status = child.update()
        return when (status) {
            expectedStatus -> status
            else -> NodeStatus.RUNNING
        }
    }
}

fun repeatUntil(status: NodeStatus, tree: TreeNode): TreeNode = RepeatUntilStatusNode(status, tree)

/**
 * Same node as above, but added to the enclosing builder's children.
 */
fun CompositeNodeBuilder.repeatUntil(status: NodeStatus, child: TreeNode) =
    +RepeatUntilStatusNode(status, child)
