/*
 * Gives Shaft logic its weapon state queries, its shot and aiming commands, and
 * setLogic/clearLogic to switch the active logic.
 */
package alternativa.tanks.battle.weapons.types.shaft

interface ShaftContext {

    fun getEnergy(): Float

    fun getTime(): Int

    fun isTriggerPulled(): Boolean

    fun isBarrelOriginInsideObstacle(): Boolean

    fun setLogic(logic: ShaftLogic)

    fun clearLogic()

    fun startAimingActivation()

    fun doQuickShot()

    fun startAiming()

    fun doAimedShot()

    fun interruptAiming()
}
