/*
 * Gathers the children declared inside one composite's init block, in declaration order, and
 * passes the finished list to the composite's factory when build is called. Nested parallel,
 * selector and sequence calls each build a complete child node and append it to the same list.
 */
package platform.ai.behaviourtree

class NodeBuilder(
    override val timeProvider: TimeProvider,
    private val factory: (List<TreeNode>) -> TreeNode
) : CompositeNodeBuilder {
    private val children = mutableListOf<TreeNode>()

    override fun parallel(init: CompositeNodeBuilder.() -> Unit) =
        createNode(::ParallelNode, init)

    override fun selector(init: CompositeNodeBuilder.() -> Unit) =
        createNode(::SelectorNode, init)

    override fun sequence(init: CompositeNodeBuilder.() -> Unit) =
        createNode(::SequenceNode, init)

    private fun <T : TreeNode> createNode(factory: (List<TreeNode>) -> T, init: CompositeNodeBuilder.() -> Unit) {
        val node = createNode(timeProvider, factory, init)
        children += node
    }

    override operator fun TreeNode.unaryPlus() {
        children += this
    }

    override operator fun TreeNode.not() {
        children += InverterNode(this)
    }

    fun build() = factory(children)
}
