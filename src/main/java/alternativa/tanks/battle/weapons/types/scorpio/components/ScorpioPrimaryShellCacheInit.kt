/*
 * Cache initialiser for Scorpio primary raycast shells. It gives each shell a maximum beam count
 * of six.
 */
package alternativa.tanks.battle.weapons.types.scorpio.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

internal object ScorpioPrimaryShellCacheInit : (RaycastShell) -> Unit {
    override fun invoke(shell: RaycastShell) {
        val maxBeamCount = 6
        shell.init(maxBeamCount)
    }
}
