/*
 * Initializes a Smoky raycast shell by passing the fixed value 6 to its init, as a reusable
 * function object.
 */
package alternativa.tanks.battle.weapons.types.smoky.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

object SmokyShellInit : (RaycastShell) -> Unit {
    override fun invoke(rayCarcaseComponent: RaycastShell) {
        rayCarcaseComponent.init(6)
    }
}
