package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Check weapon system provide there allowed shot by some reason or not (Condition for shot or aiming).
 */
abstract class IsAllowedMessage : EntityMessage {
    /**
     * Property to provide current time to some systems.
     */
    var time: Int = 0
    /**
     * Weapon system set this property to false if shot is not allowed.
     */
    var allowed = true
        private set

    /**
     * Weapon system disables allowed flag if condition is true.
     */
    fun denyIf(condition: Boolean) {
        // Only ever clears the flag, so once any system denies, later checks in the same pass
        // cannot restore it.
        if (condition) {
            allowed = false
        }
    }

    /**
     * Weapon system disables allowed flag if condition is false.
     */
    fun denyIfNot(condition: Boolean) {
        if (!condition) {
            allowed = false
        }
    }

    /**
     * Resets allowed to true before reuse, so an earlier denial does not carry into the next
     * check.
     */
    operator fun invoke(time: Int): IsAllowedMessage {
        this.time = time
        allowed = true
        return this
    }
}
