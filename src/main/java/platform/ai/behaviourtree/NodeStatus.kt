package platform.ai.behaviourtree

/**
 * Result of one update of a tree node.
 */
enum class NodeStatus {
    SUCCESS,
    FAILURE,
    RUNNING
}
