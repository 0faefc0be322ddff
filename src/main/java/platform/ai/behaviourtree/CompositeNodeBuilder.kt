/*
 * DSL receiver for building trees: unary plus adds a node, not presumably inverts one, and blocks
 * nest composites.
 */
package platform.ai.behaviourtree

interface CompositeNodeBuilder {
    val timeProvider: TimeProvider

    operator fun TreeNode.unaryPlus()

    operator fun TreeNode.not()

    fun sequence(init : CompositeNodeBuilder.() -> Unit)

    fun parallel(init: CompositeNodeBuilder.() -> Unit)

    fun selector(init: CompositeNodeBuilder.() -> Unit)
}
