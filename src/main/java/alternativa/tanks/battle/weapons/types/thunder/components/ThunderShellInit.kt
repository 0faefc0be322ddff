/*
 * Initializes a Thunder raycast shell by passing the fixed value 8 to its init, as a reusable
 * function object.
 */
package alternativa.tanks.battle.weapons.types.thunder.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

object ThunderShellInit : (RaycastShell) -> Unit {
    override fun invoke(rayCarcaseComponent: RaycastShell) {
        rayCarcaseComponent.init(8)
    }
}
