/*
 * Entity message whose only payload is one target battle entity.
 */
package alternativa.tanks.battle.weapons.types.smoky.messages

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class SmokyCriticalHitMessage(val target: BattleEntity) : EntityMessage
