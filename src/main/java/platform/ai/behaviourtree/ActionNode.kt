/*
 * Leaf node that runs a side-effect lambda and reports a fixed status.
 */
package platform.ai.behaviourtree

class ActionNode(
        private val status: NodeStatus = NodeStatus.SUCCESS,
        val action: () -> Unit
) : TreeNode {

    override fun update(): NodeStatus {
        action()
        return status
    }

}
