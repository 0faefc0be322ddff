package alternativa.tanks.models.weapon.shared.streamweapon

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

/**
 * The server commands of a stream weapon (flamethrower, freeze): start, stop and the targets hit
 * on one tick.
 */
interface StreamWeaponServer {
    fun startFireCommand(time: Int)

    fun stopFireCommand(time: Int)

    fun hitCommand(time: Int, targets: List<IGameObject>, incarnations: List<Short>, positions: List<Vector3>, hitPointsWorld: List<Vector3>)
}
