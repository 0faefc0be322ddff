/*
 * Gathers the layout parameter objects for the battle HUD controls and the viewport into one
 * holder. Each object is created once and exposed as a read-only property, so every caller shares
 * the same instances.
 */
package alternativa.tanks.services.hud

import alternativa.tanks.services.hud.params.HudRectParams
import alternativa.tanks.services.hud.params.JoystickParams
import alternativa.tanks.services.hud.params.SuppliesParams

class BattleHudService {
    val joystickParams = JoystickParams()
    val suppliesParams = SuppliesParams()
    /**
     * Each button gets its own HudRectParams instance even though several share the type.
     */
    val ultimateParams = HudRectParams()
    val shotButtonParams = HudRectParams()
    val leftShotButtonParams = HudRectParams()
    val centeringButtonParams = HudRectParams()
    val weaponPlusButtonParams = HudRectParams()
    val weaponMinusButtonParams = HudRectParams()
    val viewportParams = HudRectParams() //area size and offset
}
