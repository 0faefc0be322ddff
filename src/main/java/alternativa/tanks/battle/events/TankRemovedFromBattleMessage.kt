/*
 * An entity message that carries the BattleEntity of the tank it concerns.
 */
package alternativa.tanks.battle.events

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class TankRemovedFromBattleMessage(val tank: BattleEntity) : EntityMessage
