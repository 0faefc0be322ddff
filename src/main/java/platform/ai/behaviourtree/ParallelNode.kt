/*
 * Updates each child in order, ignores their statuses and always returns SUCCESS.
 */
package platform.ai.behaviourtree

class ParallelNode(children: List<TreeNode>) : CompositeNode(children) {
    override fun update(): NodeStatus {
        children.forEach { child: TreeNode ->
            child.update()
        }
        return NodeStatus.SUCCESS
    }
}
