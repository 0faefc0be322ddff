package alternativa.tanks.battle.events

import alternativa.tanks.entity.EntityMessage

/**
 * Sent to the game mode entity when a new round of the battle starts.
 */
object BattleRestartMessage : EntityMessage
