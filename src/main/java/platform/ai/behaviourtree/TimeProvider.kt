package platform.ai.behaviourtree

/**
 * Clock read by the time-based nodes (DelayNode, DoForNode).
 */
interface TimeProvider {
    val currentTimeMs: Long
}
