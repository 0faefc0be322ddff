package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.HudRect
import alternativa.engine3d.objects.setRectPositionAndSize
import alternativa.tanks.battle.input.HudElementParamsListener
import alternativa.tanks.input.InputRect
import alternativa.tanks.input.PointerInput
import alternativa.tanks.services.hud.params.HudRectParams

/**
 * Base class for HUD elements, that can be shown and can perform actions on user input.
 */
open class InteractiveHudRect<V : HudRect, I : InputRect>(val visualElement: V, val inputElement: I, private val pointerInput: PointerInput, params: HudRectParams) : HudElementParamsListener<HudRectParams>(params) {

    /**
     * Both rectangles come from the same params, so the touch area always matches the drawn
     * element.
     */
    override fun onLayoutUpdate() {
        visualElement.setRectPositionAndSize(params.x, params.y, params.width, params.height)
        inputElement.setRect(params.left, params.top, params.right, params.bottom)
    }

    // Enable user input.
    fun enableInput() {
        // Each call should be paired with disableInput so the input element is removed from
        // pointerInput again.
        pointerInput.add(inputElement)
    }

    // Disable user input.
    fun disableInput() {
        pointerInput.remove(inputElement)
    }

}
