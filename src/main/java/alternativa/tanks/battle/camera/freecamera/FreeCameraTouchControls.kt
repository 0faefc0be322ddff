/*
 * Connects five private axis ids to the free camera's axes and creates three on-screen touch pads
 * that feed those ids. The pads are created once during initComponent, but they stay inactive
 * until the entity receives PossessedMessage. UnpossessedMessage disables them again.
 * destroyComponent removes the axis mappings that mapAxes added, passing the same id instances.
 */
package alternativa.tanks.battle.camera.freecamera

import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.DeviceAxisId

class FreeCameraTouchControls : EntityComponent() {

    /**
     * Each id is a separate anonymous object, so the ids differ only by identity; unmapAxes must
     * pass these exact instances.
     */
    private val axisForward = object : DeviceAxisId {}
    private val axisRight = object : DeviceAxisId {}
    private val axisUp = object : DeviceAxisId {}
    private val axisPitch = object : DeviceAxisId {}
    private val axisYaw = object : DeviceAxisId {}

    private val controls: ArrayList<InputElement<*>> = ArrayList()

    override fun initComponent() {
        mapAxes()
        createControls()
        with(entity) {
            on(PossessedMessage::class, 0, false) { enableControls() }
            on(UnpossessedMessage::class, 0, false) { disableControls() }
        }
    }

    private fun mapAxes() {
        with(world.input) {
            mapAxis(FreeCamera.Axis.FORWARD, axisForward)
            mapAxis(FreeCamera.Axis.RIGHT, axisRight)
            mapAxis(FreeCamera.Axis.UP, axisUp)
            mapAxis(FreeCamera.Axis.PITCH, axisPitch)
            // Yaw is the only axis mapped with an extra -1f argument; the other four calls leave
            // it out.
            mapAxis(FreeCamera.Axis.YAW, axisYaw, -1f)
        }
    }

    private fun createControls() {
        // Following Pad's rules, y = -1 places every pad on the bottom edge. The third pad's x =
        // -1 places it on the right edge. For example, with viewWidth 1920 its left is 1920 - 1 -
        // 500 + 1 = 1420.
        controls += Pad(world, width = 150f, height = 500f, x = 0f, y = -1f, yAxis = axisUp)
        controls += Pad(world, width = 500f, height = 500f, x = 150f, y = -1f, xAxis = axisRight, yAxis = axisForward)
        controls += Pad(world, width = 500f, height = 500f, x = -1f, y = -1f, xAxis = axisYaw, yAxis = axisPitch)
    }

    private fun enableControls() {
        // Each pad registers its pointer handler at its zIndex and adds itself as a tick function.
        controls.forEach(InputElement<*>::enable)
    }

    private fun disableControls() {
        controls.forEach(InputElement<*>::disable)
    }

    override fun destroyComponent() {
        unmapAxes()
    }

    private fun unmapAxes() {
        with(world.input) {
            unmapAxis(FreeCamera.Axis.FORWARD, axisForward)
            unmapAxis(FreeCamera.Axis.RIGHT, axisRight)
            unmapAxis(FreeCamera.Axis.UP, axisUp)
            unmapAxis(FreeCamera.Axis.PITCH, axisPitch)
            unmapAxis(FreeCamera.Axis.YAW, axisYaw)
        }
    }
}
