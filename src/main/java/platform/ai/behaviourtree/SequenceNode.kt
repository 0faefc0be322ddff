package platform.ai.behaviourtree

class SequenceNode(children: List<TreeNode>) : CompositeNode(children) {
    /**
     * Example: with three children, if the second returns RUNNING, the next update starts at the
     * second and skips the first.
     */
    private var currentChildIndex = 0
    override fun update(): NodeStatus {
        for (childIndex in currentChildIndex until children.size) { // continue looping from the child that was still running before
            val child = children[childIndex]
            val status = child.update()
            if (status == NodeStatus.SUCCESS) continue

            // Current child can still be running, remember its index. Otherwise reset to the first child.
            currentChildIndex = if (status == NodeStatus.RUNNING) childIndex else 0

            return status
        }

        // All children succeeded, start over from the first child during later update calls.
        currentChildIndex = 0

        // With no children, a sequence succeeds at once.
        return NodeStatus.SUCCESS
    }
}
