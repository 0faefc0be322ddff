/*
 * Initialiser for Scorpio rocket raycast shells. It uses the same maximum beam count of six as the
 * primary shell initialiser.
 */
package alternativa.tanks.battle.weapons.types.scorpio.components

import alternativa.tanks.battle.weapons.raycastshell.RaycastShell

internal object ScorpioRocketShellInit : (RaycastShell) -> Unit {
    override fun invoke(shell: RaycastShell) {
        val maxBeamCount = 6
        shell.init(maxBeamCount)
    }
}
