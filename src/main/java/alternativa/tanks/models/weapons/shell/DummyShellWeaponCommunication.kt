/*
 * A do-nothing ShellWeaponCommunication that drops the arguments of all four calls, so callers can
 * make shot and hit calls and nothing is sent. The class is open, so a subclass can override only
 * the calls it needs.
 */
package alternativa.tanks.models.weapons.shell

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.entity.BattleEntity

open class DummyShellWeaponCommunication : ShellWeaponCommunication {
    override fun tryToDummyShoot(clientTime: Int, barrelIndex: Byte) {}

    override fun tryToHit(
        clientTime: Int,
        shotId: Int,
        states: ShellStates,
        target: BattleEntity?
    ) {
    }

    override fun tryToShoot(clientTime: Int, barrelIndex: Byte, shotId: Int, direction: Vector3) {}

    override fun tryToShootWithTarget(
        clientTime: Int,
        barrelIndex: Byte,
        shotId: Int,
        direction: Vector3,
        target: BattleEntity,
        localTargetPoint: Vector3
    ) {
    }

    companion object {
        /**
         * It holds no state, so one shared instance can serve every caller.
         */
        val INSTANCE: ShellWeaponCommunication = DummyShellWeaponCommunication()
    }
}
