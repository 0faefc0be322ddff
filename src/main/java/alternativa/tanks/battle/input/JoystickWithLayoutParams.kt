/*
 * Keeps a joystick's touch area sized to its HUD params and attaches it to pointer input at a
 * given z-index. Layout updates and input attachment are separate, so the area can track its
 * params while the joystick gets no input.
 */
package alternativa.tanks.battle.input

import alternativa.tanks.input.JoystickDispatcher
import alternativa.tanks.input.PointerInput
import alternativa.tanks.services.hud.params.JoystickParams

class JoystickWithLayoutParams(
    val joystick: JoystickDispatcher,
    private val pointerInput: PointerInput,
    params: JoystickParams,
    private val zIndex: Int = 0
): HudElementParamsListener<JoystickParams>(params) {

    override fun onLayoutUpdate() {
        // Square box around the joystick circle: position (100, 200) with radius 50 gives x
        // 50..150 and y 150..250.
        val minX = params.joystickPosition.x - params.joystickRadius
        val maxX = params.joystickPosition.x + params.joystickRadius
        val minY = params.joystickPosition.y - params.joystickRadius
        val maxY = params.joystickPosition.y + params.joystickRadius
        joystick.rect.set(minX, minY, maxX, maxY)
    }

    fun enableInput() {
        pointerInput.add(joystick, zIndex)
    }

    fun disableInput() {
        pointerInput.remove(joystick)
    }
}
