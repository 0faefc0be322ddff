package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

/**
 * Sent to the game mode entity once the player has kept a target in the weapon's aim (TargetsTracker).
 */
class TargetLocked(val target: BattleEntity) : EntityMessage
