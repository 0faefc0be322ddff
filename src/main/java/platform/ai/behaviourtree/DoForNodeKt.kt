/*
 * Builds DoForNode subtrees; the root variant returns the node, the composite variant adds it.
 */
@file:JvmName("DoForNodeKt")

package platform.ai.behaviourtree

fun RootNodeBuilder.doFor(durationMs: Long, init: CompositeNodeBuilder.() -> Unit) = doFor(durationMs, timeProvider, init)

fun CompositeNodeBuilder.doFor(durationMs: Long, init: CompositeNodeBuilder.() -> Unit) {
    +doFor(durationMs, timeProvider, init)
}

/**
 * The factory lambda receives the collected children and wraps them in a DoForNode sharing
 * timeProvider.
 */
private fun doFor(durationMs: Long, timeProvider: TimeProvider, init: CompositeNodeBuilder.() -> Unit) =
        NodeBuilder(timeProvider, { children -> DoForNode(durationMs, timeProvider, children) })
                .apply(init)
                .build()
