package alternativa.tanks.models.battle

import alternativa.tanks.entity.BattleEntity

/**
 * Told once the game mode entity has been created from the collected config.
 */
interface GameModeCreationListener {
    fun onGameModeCreated(entity: BattleEntity)
}
