package alternativa.tanks.battle.weapons.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

/**
 * Message indicating about creation of new shell.
 */
class CreateShellMessage(shellId: Int, barrelIndex: Byte, direction: Vector3) : EntityMessage {
    /**
     * ID of shell.
     */
    var shellId: Int = shellId
    /**
     * Index of barrel.
     */
    var barrelIndex: Byte = barrelIndex
    /**
     * Direction of shell.
     */
    val direction = direction
        get() = field

    /**
     * One shared instance; each get overwrites all fields, so a result is valid only until the
     * next call.
     */
    companion object {
        private val cached = CreateShellMessage(0, 0, Vector3())
        operator fun get(shellId: Int, barrelIndex: Byte, direction: Vector3): CreateShellMessage {
            cached.shellId = shellId
            cached.barrelIndex = barrelIndex
            // direction is a val, so it is updated through init rather than replaced.
            cached.direction.init(direction)
            return cached
        }
    }

}
