/*
 * Entity message that carries a bonus type and a position, with no behavior of its own.
 */
package alternativa.tanks.battle.tutorial.bonuses

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class SpawnTypedBonus(
    val bonusType: BonusesType,
    val position: Vector3
) : EntityMessage
