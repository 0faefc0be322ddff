package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

/**
 * Sent to the game mode entity when a tank's health drops to 0.
 */
class KillEvent(val shooter: BattleEntity, val target: BattleEntity) : EntityMessage
