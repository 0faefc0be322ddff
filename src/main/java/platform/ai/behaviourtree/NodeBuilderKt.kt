@file:JvmName("NodeBuilderKt")

package platform.ai.behaviourtree

/**
 * Runs init on a builder whose children are handed to factory; returns the built node.
 */
fun <T : TreeNode> createNode(
    timeProvider: TimeProvider,
    factory: (List<TreeNode>) -> T,
    init: CompositeNodeBuilder.() -> Unit
): TreeNode = NodeBuilder(timeProvider, factory).apply(init).build()
