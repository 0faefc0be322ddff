/*
 * Entity message that refreshes the current target and its local hit point, with no mode attached.
 */
package alternativa.tanks.battle.weapons.types.isis.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class UpdateTargetMessage(val target: BattleEntity, val localHitPoint: Vector3) : EntityMessage
