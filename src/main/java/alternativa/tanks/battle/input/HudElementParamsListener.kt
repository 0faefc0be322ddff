/*
 * Base for listeners that apply HUD layout params; watchParams subscribes and runs onLayoutUpdate
 * at once, so the current values apply before any change.
 */
package alternativa.tanks.battle.input

import alternativa.tanks.services.hud.HudElementsParams

abstract class HudElementParamsListener<T : HudElementsParams>(protected val params: T): HudElementsParams.LayoutListener {

    fun watchParams() {
        params.subscribe(this)
        onLayoutUpdate()
    }

    fun unwatchParams() {
        params.unsubscribe(this)
    }
}
