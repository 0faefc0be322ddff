/*
 * Checks the dispatch rules of Signal1 and Signal0. Listeners run from highest to lowest priority,
 * a listener added with addOnce is dropped after its first call, listeners detached or added
 * during a dispatch only take effect from the next dispatch, and an inactive binding is skipped
 * while staying attached.
 */
package alternativa.tanks

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Entity messages are dispatched through Signal1, so these are the rules their handlers rest on.
 */
class SignalTest {

    @Test
    fun listenersRunByDescendingPriorityAndOnceListenersOnlyOnce() {
        val signal = Signal1<String>()
        val calls = ArrayList<String>()
        // Listeners are added out of order, so the recorded calls show that priority, not the
        // order of adding, decides who runs first.
        signal.add({ calls.add("low $it") }, -5)
        signal.add({ calls.add("high $it") }, 100)
        signal.addOnce({ calls.add("once $it") }, 10)
        signal.add({ calls.add("default $it") })

        signal.dispatch("a")
        signal.dispatch("b")

        // The expected order puts the default-priority listener between priorities 10 and -5, and
        // the second dispatch has no once call.
        assertEquals(listOf("high a", "once a", "default a", "low a", "high b", "default b", "low b"), calls)
    }

    @Test
    fun changesDuringDispatchApplyAfterIt() {
        val signal = Signal1<Int>()
        val calls = ArrayList<String>()
        lateinit var second: SignalBinding
        val late: (Int) -> Unit = { calls.add("late $it") }
        // At priority 10 this listener runs before second at priority 0, so second is detached
        // while the dispatch is still running.
        signal.add({
            calls.add("first $it")
            second.detach()
            signal.add(late, 50)
        }, 10)
        second = signal.add({ calls.add("second $it") }, 0)

        signal.dispatch(1)
        // In the second dispatch late, at priority 50, runs first and second is missing; first
        // adds late once more on each call, so only the first four calls are compared.
        signal.dispatch(2)

        // The detached listener still ran in the dispatch that detached it; the added one waited.
        assertEquals(listOf("first 1", "second 1", "late 2", "first 2"), calls.take(4))
    }

    @Test
    fun inactiveBindingIsSkipped() {
        val signal = Signal0()
        var count = 0
        val binding = signal.add({ count++ })
        // Inactive skips the listener without removing it, so after reactivation only the second
        // dispatch counts, leaving a count of 1.
        binding.active = false
        signal.dispatch()
        binding.active = true
        signal.dispatch()
        assertEquals(1, count)
    }
}
