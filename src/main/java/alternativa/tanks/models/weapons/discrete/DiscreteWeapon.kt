package alternativa.tanks.models.weapons.discrete

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity

/**
 * Sends a local discrete shot to the server: aimed at targets, or a dummy shot from a barrel
 * inside a wall.
 */
interface DiscreteWeapon {
    fun tryToShoot(clientTime: Int, direction: Vector3, targets: List<BattleEntity>)

    fun tryToDummyShoot(clientTime: Int, direction: Vector3)
}
