/*
 * Builder shorthand that adds an ActionNode to the current composite's children.
 */
@file:JvmName("ActionNodeKt")

package platform.ai.behaviourtree

@JvmOverloads
fun CompositeNodeBuilder.action(status: NodeStatus = NodeStatus.SUCCESS, action: () -> Unit) {
    +ActionNode(status, action)
}
