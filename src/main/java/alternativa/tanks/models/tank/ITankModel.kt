package alternativa.tanks.models.tank

import alternativa.tanks.entity.BattleEntity

/**
 * A tank object's entity and the death calls other models make on it.
 */
interface ITankModel {

    val tankEntity: BattleEntity

    val tankEntityOrNull: BattleEntity?

    fun die(respawnDelay: Int)

    fun sendDeathConfirmationCommand()
}
