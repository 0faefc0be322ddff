package alternativa.tanks.battle

import alternativa.tanks.entity.BattleEntity

/**
 * The tanks taking part in the battle, looked up by their user's id.
 */
interface TanksOnFieldRegistry {

    fun getTank(id: Long): BattleEntity?

    val tanks: List<BattleEntity>
}
