/*
 * Checks that Input turns raw key and axis states into game actions and axes only when
 * processInput runs, with the default mappings applied to a fresh Input for each test.
 */
package alternativa.tanks.input

import org.junit.Assert.assertEquals
import org.junit.Test

class InputTest {

    private val input = Input().also { DefaultInputMappings.apply(it) }

    @Test
    fun actionWithSeveralKeysIsPressedByTheFirstAndReleasedByTheLast() {
        val events = ArrayList<Boolean>()
        input.addActionBinding(Input.GameActionBinding(GameAction.SHOT) { events.add(it.isPressed) })

        input.setKeyState(DeviceKey.SHOT, true)
        input.setKeyState(DeviceKey.TAP_SHOT, true)
        // SHOT and TAP_SHOT both feed GameAction.SHOT, so pressing both before one processInput
        // yields a single pressed event.
        input.processInput()
        input.setKeyState(DeviceKey.SHOT, false)
        input.processInput()
        // SHOT is released while TAP_SHOT is still held, so no event follows.
        assertEquals(listOf(true), events)

        // Released and pressed again between two frames: the last event matches the held state.
        input.setKeyState(DeviceKey.TAP_SHOT, false)
        input.setKeyState(DeviceKey.SHOT2, true)
        input.processInput()
        // TAP_SHOT is released and SHOT2 pressed before one processInput, which gives a released
        // event and then a pressed one.
        assertEquals(listOf(true, false, true), events)
    }

    @Test
    fun axesSumTheirSourcesClampedAndUpdateOnlyOnProcessInput() {
        input.mapAxis(GameAxis.MOVE_FORWARD, DeviceKey.USE_NITRO, 1f)
        input.setAxisValue(DeviceAxis.MOVE_FORWARD, 0.8f)
        // setAxisValue alone does not change the game axis; it reads 0 until processInput runs.
        assertEquals(0f, input.getAxisValue(GameAxis.MOVE_FORWARD), 0f)
        input.processInput()
        assertEquals(0.8f, input.getAxisValue(GameAxis.MOVE_FORWARD), 0f)

        input.setKeyState(DeviceKey.USE_NITRO, true)
        input.processInput()
        // The device axis gives 0.8 and the mapped key adds 1, which would be 1.8; the axis reads
        // 1.
        assertEquals(1f, input.getAxisValue(GameAxis.MOVE_FORWARD), 0f)
    }
}
