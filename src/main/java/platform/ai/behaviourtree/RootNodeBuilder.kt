/*
 * Starts a tree: each method returns one root composite built from its init block, passing along
 * the time provider.
 */
package platform.ai.behaviourtree

class RootNodeBuilder(val timeProvider: TimeProvider) {
    fun parallel(init: CompositeNodeBuilder.() -> Unit): TreeNode = createNode(timeProvider, ::ParallelNode, init)

    fun selector(init: CompositeNodeBuilder.() -> Unit): TreeNode = createNode(timeProvider, ::SelectorNode, init)

    fun sequence(init: CompositeNodeBuilder.() -> Unit): TreeNode = createNode(timeProvider, ::SequenceNode, init)
}
