package platform.ai.behaviourtree

class SelectorNode(children: List<TreeNode>) : CompositeNode(children) {
    /**
     * Nonzero only while the child at this index returned RUNNING on the last update.
     */
    private var runningChildIndex = 0
    override fun update(): NodeStatus {
        val childCount = children.size
        for (index in runningChildIndex until childCount) { // continue looping from the child that was still running before
            val child = children[index]
            val status = child.update()
            // A failed child passes control to the next one. With no children, FAILURE is
            // returned.
            if (status == NodeStatus.FAILURE) continue

            // Current child can still be running, remember its index. Otherwise reset to the first child.
            runningChildIndex = if (status == NodeStatus.RUNNING) index else 0

            return status
        }

        // All children failed, reset for the next time.
        runningChildIndex = 0
        return NodeStatus.FAILURE
    }
}
