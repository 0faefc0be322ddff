/*
 * Builder shorthands that add a DelayNode with a lambda, fixed, or random delay.
 */
@file:JvmName("DelayNodeKt")

package platform.ai.behaviourtree

import alternativa.math.random

fun CompositeNodeBuilder.delay(delayTimeMs: () -> Long) {
    +DelayNode(timeProvider, delayTimeMs = delayTimeMs)
}

fun CompositeNodeBuilder.delay(millis: Int) {
    +DelayNode(timeProvider, delayTimeMs = { millis.toLong() })
}

/**
 * The random lambda is invoked on each restart, so every pass may wait differently.
 */
fun CompositeNodeBuilder.delay(minMillis: Int, maxMillis: Int) {
    +DelayNode(timeProvider, delayTimeMs = { random(minMillis, maxMillis).toLong() })
}
