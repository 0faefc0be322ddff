/*
 * Builder shorthand that adds a ConditionNode to the current composite.
 */
@file:JvmName("ConditionNodeKt")

package platform.ai.behaviourtree

fun CompositeNodeBuilder.condition(condition: () -> Boolean) {
    +ConditionNode(condition)
}
