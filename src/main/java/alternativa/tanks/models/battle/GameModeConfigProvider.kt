package alternativa.tanks.models.battle

import alternativa.tanks.models.EntityConfigCollector

/**
 * Implemented by the models of the battlefield and map objects that add components to the game
 * mode entity. BattlefieldModel calls it through the object's event proxy before the entity is
 * created.
 */
interface GameModeConfigProvider {
    fun collectGameModeConfig(collector: EntityConfigCollector)
}
