/*
 * Drives behaviour trees built by RootNodeBuilder one update at a time. A hand-set clock and
 * scripted child nodes show how sequence, selector, not, delay, doFor, parallel and repeatUntil
 * pass statuses up and return to a running child. Each test builds its own tree on the instance's
 * clock, which starts at 0.
 */
package platform.ai.behaviourtree

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: the code's Kotlin random source looks up Android's Build class, which
// only the Robolectric sandbox can load.
@RunWith(RobolectricTestRunner::class)
class BehaviourTreeTest {

    /**
     * Time moves only when a test assigns currentTimeMs.
     */
    private class Clock : TimeProvider {
        override var currentTimeMs = 0L
    }

    private val clock = Clock()

    /** A node that returns the queued statuses in order and counts its updates. */
    private class Scripted(vararg statuses: NodeStatus) : TreeNode {
        // removeFirst throws NoSuchElementException if the node is updated more times than it has
        // statuses queued, so any extra update fails the test.
        private val queue = ArrayDeque(statuses.toList())
        var updates = 0
        override fun update(): NodeStatus {
            updates++
            return queue.removeFirst()
        }
    }

    @Test
    fun `sequence resumes at the running child and starts over after a failure`() {
        val first = Scripted(NodeStatus.SUCCESS, NodeStatus.SUCCESS)
        val second = Scripted(NodeStatus.RUNNING, NodeStatus.FAILURE, NodeStatus.SUCCESS)
        val tree = RootNodeBuilder(clock).sequence {
            +first
            +second
        }

        // Trace: on the first update the first child succeeds and the second returns RUNNING. On
        // the second update only the second child runs and fails. On the third the sequence starts
        // over, so both children succeed.
        assertEquals(NodeStatus.RUNNING, tree.update())
        // The first child is not run again while the second is running.
        assertEquals(NodeStatus.FAILURE, tree.update())
        assertEquals(1, first.updates)
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(2, first.updates)
        assertEquals(3, second.updates)
    }

    @Test
    fun `selector takes the first child that does not fail and fails when all fail`() {
        var firstOk = false
        val fallback = Scripted(NodeStatus.RUNNING, NodeStatus.SUCCESS, NodeStatus.FAILURE)
        val tree = RootNodeBuilder(clock).selector {
            condition { firstOk }
            +fallback
        }

        // The condition is false, so the selector falls through to the fallback, which returns
        // RUNNING.
        assertEquals(NodeStatus.RUNNING, tree.update())
        // While the fallback runs, the condition is skipped even though it now holds.
        firstOk = true
        assertEquals(NodeStatus.SUCCESS, tree.update())
        // The condition now holds, so the fallback is not updated and its count stays at 2. Once
        // firstOk is false, the fallback's third status, FAILURE, makes the selector fail.
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(2, fallback.updates)
        firstOk = false
        assertEquals(NodeStatus.FAILURE, tree.update())
    }

    @Test
    fun `not in the builder inverts finished results and keeps running`() {
        val child = Scripted(NodeStatus.SUCCESS, NodeStatus.FAILURE, NodeStatus.RUNNING)
        val tree = RootNodeBuilder(clock).sequence { !child }

        assertEquals(NodeStatus.FAILURE, tree.update())
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(NodeStatus.RUNNING, tree.update())
    }

    @Test
    fun `delay waits on the time provider and restarts after it succeeds`() {
        var actions = 0
        val tree = RootNodeBuilder(clock).sequence {
            delay(500)
            action { actions++ }
        }

        clock.currentTimeMs = 1000
        assertEquals(NodeStatus.RUNNING, tree.update())
        // 499 ms after the delay began at 1000, the delay is still waiting.
        clock.currentTimeMs = 1499
        assertEquals(NodeStatus.RUNNING, tree.update())
        clock.currentTimeMs = 1500
        // At exactly 500 ms the delay succeeds and the action runs in the same update.
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(1, actions)
        // A new delay starts from the next update.
        assertEquals(NodeStatus.RUNNING, tree.update())
        clock.currentTimeMs = 2000
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(2, actions)
    }

    @Test
    fun `random delay stays within its bounds`() {
        val tree = RootNodeBuilder(clock).sequence { delay(500, 1000) }
        // Each round begins where the last one ended. RUNNING at +499 and SUCCESS at +1000 hold
        // every drawn delay in that range, and 20 rounds sample several draws.
        repeat(20) {
            val start = clock.currentTimeMs
            clock.currentTimeMs = start
            assertEquals(NodeStatus.RUNNING, tree.update())
            clock.currentTimeMs = start + 499
            assertEquals(NodeStatus.RUNNING, tree.update())
            clock.currentTimeMs = start + 1000
            assertEquals(NodeStatus.SUCCESS, tree.update())
        }
    }

    @Test
    fun `doFor runs its children for the duration whatever they return`() {
        var runs = 0
        val tree = RootNodeBuilder(clock).doFor(300) {
            // The action always returns FAILURE, and doFor ignores that result.
            action(NodeStatus.FAILURE) { runs++ }
        }

        clock.currentTimeMs = 1000
        assertEquals(NodeStatus.RUNNING, tree.update())
        clock.currentTimeMs = 1299
        assertEquals(NodeStatus.RUNNING, tree.update())
        clock.currentTimeMs = 1300
        // At 1300 the window has closed. The tree returns SUCCESS without running the action, so
        // runs stays at 2.
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(2, runs)
        // The next update opens a new window.
        assertEquals(NodeStatus.RUNNING, tree.update())
        assertEquals(3, runs)
    }

    @Test
    fun `parallel updates every child each time and repeatUntil keeps a failing child running`() {
        var turns = 0
        var aimed = false
        val aim = repeatUntil(NodeStatus.SUCCESS, RootNodeBuilder(clock).selector {
            condition { aimed }
            action(NodeStatus.FAILURE) { turns++ }
        })
        val other = Scripted(NodeStatus.FAILURE, NodeStatus.FAILURE, NodeStatus.FAILURE)
        val tree = RootNodeBuilder(clock).parallel {
            +aim
            +other
        }

        // The parallel node updates aim, which adds a turn and returns RUNNING through
        // repeatUntil, and updates other, which fails; the parallel node still returns SUCCESS.
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(NodeStatus.RUNNING, aim.update())
        aimed = true
        assertEquals(NodeStatus.SUCCESS, aim.update())
        // Only the failing action's runs count as turns, so the update in which the condition held
        // added none.
        assertEquals(2, turns)
        assertEquals(NodeStatus.SUCCESS, tree.update())
        assertEquals(2, other.updates)
    }
}
