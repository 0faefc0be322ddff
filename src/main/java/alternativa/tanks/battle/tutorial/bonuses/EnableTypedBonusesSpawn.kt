package alternativa.tanks.battle.tutorial.bonuses

import alternativa.tanks.entity.EntityMessage

/**
 * Starts the periodic drop of bonuses at the map's bonus regions (TypedBonusesSpawner).
 */
object EnableTypedBonusesSpawn : EntityMessage
