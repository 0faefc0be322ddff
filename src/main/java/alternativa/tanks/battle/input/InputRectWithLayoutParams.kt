/*
 * Keeps an input rectangle matched to HUD rect params by copying left, top, right and bottom into
 * it on each layout update.
 */
package alternativa.tanks.battle.input

import alternativa.tanks.input.InputRect
import alternativa.tanks.services.hud.params.HudRectParams

class InputRectWithLayoutParams(val rect: InputRect, params: HudRectParams): HudElementParamsListener<HudRectParams>(params) {
    override fun onLayoutUpdate() {
        rect.setRect(params.left, params.top, params.right, params.bottom)
    }
}
