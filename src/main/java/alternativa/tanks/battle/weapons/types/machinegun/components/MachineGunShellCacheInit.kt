/*
 * Cache initialiser for machine gun raycast shells. It calls init(0) on each shell it is given.
 */
package alternativa.tanks.battle.weapons.types.machinegun.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

internal object MachineGunShellCacheInit : (RaycastShell) -> Unit {
    override fun invoke(shell: RaycastShell) {
        shell.init(0)
    }
}
