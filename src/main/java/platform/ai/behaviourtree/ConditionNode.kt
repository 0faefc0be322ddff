/*
 * Leaf node mapping a boolean lambda to SUCCESS or FAILURE, never RUNNING.
 */
package platform.ai.behaviourtree

class ConditionNode(val condition: () -> Boolean) : TreeNode {
    override fun update(): NodeStatus {
        return if (condition()) NodeStatus.SUCCESS else NodeStatus.FAILURE
    }
}
