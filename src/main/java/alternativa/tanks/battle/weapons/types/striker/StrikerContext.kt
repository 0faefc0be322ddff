package alternativa.tanks.battle.weapons.types.striker

import alternativa.tanks.entity.EntityMessage

/**
 * Interface designed to decouple state machine (StrikerLogic implementations) from concrete entities and components
 * (StrikerTargetingSystem and StrikerWeapon).
 */
interface StrikerContext {

    val canShoot: Boolean

    var supportsRadioExplosions: Boolean

    var weaponStatus: Float

    val isTriggerPulled: Boolean

    /**
     * currentTargetId defaults to null. The result is written into lockResult.
     */
    fun lockTarget(lockResult: LockResult, currentTargetId: Long? = null) : Boolean

    fun isValidTarget(targetId: Long) : Boolean

    fun sendEntityMessage(message: EntityMessage)

    val time: Int

    /**
     * setStateLogic switches the active state. clearStateLogic leaves none active.
     */
    fun setStateLogic(logic: StrikerLogic)

    fun clearStateLogic()
}
