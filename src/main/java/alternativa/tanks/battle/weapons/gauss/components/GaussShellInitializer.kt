/*
 * A singleton callable that sets a hit limit of 8 on each raycast shell passed to it.
 */
package alternativa.tanks.battle.weapons.gauss.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

object GaussShellInitializer : (RaycastShell) -> Unit {
    override fun invoke(shell: RaycastShell) {
        shell.init(
            hitLimit = 8
        )
    }
}
