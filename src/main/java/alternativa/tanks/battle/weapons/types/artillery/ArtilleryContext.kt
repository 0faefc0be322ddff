/*
 * Interface through which artillery logic reads the trigger, the time and the weapon status, fires
 * shots, sends entity messages and sets or clears its active logic.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.tanks.entity.EntityMessage

interface ArtilleryContext {
    var weaponStatus: Float
    var additionalReloadDuration: Int
    val isTriggerPulled: Boolean
    val time: Int

    fun shoot(shotPower: Float)
    fun setLogic(logic: ArtilleryLogic)
    fun sendEntityMessage(messsage: EntityMessage)
    fun clearLogic()
}
