/*
 * Composite that updates all children every tick for a fixed duration, then succeeds.
 */
package platform.ai.behaviourtree

class DoForNode(
        private val durationMs: Long,
        private val timeProvider: TimeProvider,
        children: List<TreeNode>
) : CompositeNode(children) {

    /**
     * Deadline; for example, start at 1000 with durationMs 500 runs children until 1500.
     */
    private var finishTime = 0L
    private var status = NodeStatus.SUCCESS

    override fun update(): NodeStatus {
        // status starts as SUCCESS, so the first update and each update after finishing start a
        // new window.
        if (status != NodeStatus.RUNNING) {
            start()
        }
        status = run()
        return status
    }

    private fun start() {
        finishTime = timeProvider.currentTimeMs + durationMs
    }

    private fun run(): NodeStatus {
        if (timeProvider.currentTimeMs < finishTime) {
            // Child statuses are ignored.
            children.forEach { it.update() }
            return NodeStatus.RUNNING
        }

        return NodeStatus.SUCCESS
    }

}
