/*
 * Leaf node that stays RUNNING until a delay elapses, then succeeds and rearms.
 */
package platform.ai.behaviourtree

class DelayNode(
        private val timeProvider: TimeProvider,
        private val delayTimeMs: () -> Long
) : TreeNode {

    /**
     * -1 means idle, and the deadline is set on the next update.
     */
    private var finishTime = -1L

    override fun update(): NodeStatus {
        if (finishTime < 0L) {
            finishTime = timeProvider.currentTimeMs + delayTimeMs()
        }
        // Resetting to -1 re-evaluates delayTimeMs on the following run.
        if (timeProvider.currentTimeMs >= finishTime) {
            finishTime = -1L
            return NodeStatus.SUCCESS
        }
        return NodeStatus.RUNNING
    }

}
