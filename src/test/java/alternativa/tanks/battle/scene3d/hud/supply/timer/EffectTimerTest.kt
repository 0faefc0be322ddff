/*
 * Builds an EffectTimer whose tick callback records the fractions it is given and whose stop,
 * interrupt and end callbacks record their names in order. Each test drives the timer through
 * start, reset, tick or interrupt and compares both recorded lists. The timer and lists are
 * fields, so each test starts with an idle timer and empty records.
 */
package alternativa.tanks.battle.scene3d.hud.supply.timer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The timer behind the supply slots' effect and cooldown bars and the HUD animations. */
class EffectTimerTest {
    private val ticks = mutableListOf<Float>()
    private val calls = mutableListOf<String>()
    private val timer = EffectTimer(object : OnTick {
        override fun tick(time: Float) {
            ticks += time
        }
    }, onStop = { calls += "stop" }, onInterrupt = { calls += "interrupt" }, onEnd = { calls += "end" })

    @Test
    fun `ticks report the part of the duration that has passed and the end stops the timer`() {
        timer.start(1000)
        // 250 of 1000 reports 0.25, and the next tick brings the total to 750 of 1000, reporting
        // 0.75.
        timer.tick(250)
        timer.tick(500)
        // This tick brings the elapsed time to the full 1000; no 1.0 is recorded, and stop then
        // end are called.
        timer.tick(250)

        assertEquals(listOf(0.25f, 0.75f), ticks)
        assertEquals(listOf("stop", "end"), calls)
        assertFalse(timer.isActive)
    }

    @Test
    fun `a restart keeps the longer of the new duration and the time still left, a reset takes the new one`() {
        timer.start(5000)
        timer.tick(3000)
        // 5000 - 3000 leaves 2000, which is longer than the new 1000, so the duration becomes
        // 2000.
        timer.start(1000)
        assertEquals(2000, timer.duration)

        timer.reset(1000)
        assertEquals(1000, timer.duration)
        // After the reset to 1000, 500 reports 0.5.
        timer.tick(500)
        assertEquals(0.5f, ticks.last())
    }

    @Test
    fun `an interrupt ends the timer without its stop action and an idle timer ignores ticks`() {
        timer.start(1000)
        timer.interrupt()
        // A tick after the interrupt records nothing, since the timer is no longer active.
        timer.tick(100)

        assertEquals(listOf("interrupt", "end"), calls)
        assertTrue(ticks.isEmpty())
        assertFalse(timer.isActive)
    }
}
