/*
 * Declares a HUD control for the tutorial stages that reads a vertical joystick axis, routing
 * world input through a JoystickDispatcher tied to this control's own axis id.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.tanks.World
import alternativa.tanks.input.DeviceAxisId
import alternativa.tanks.input.JoystickDispatcher

class VerticalAxis(
        world: World,
        width: NumberProvider,
        height: NumberProvider,
        left: HorizontalLayout,
        top: VerticalLayout
) : HudControl<JoystickDispatcher>(world, width, height, left, top) {
    /**
     * Each instance makes a new anonymous object, so two VerticalAxis controls never share an axis
     * id.
     */
    val axisId: DeviceAxisId = object : DeviceAxisId {}
    override val inputHandler: JoystickDispatcher = JoystickDispatcher(world.input, verticalAxis = axisId)
}
