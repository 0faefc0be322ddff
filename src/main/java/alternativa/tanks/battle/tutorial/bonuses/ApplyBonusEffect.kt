/*
 * Entity message that names which bonus type's effect to apply.
 */
package alternativa.tanks.battle.tutorial.bonuses

import alternativa.tanks.entity.EntityMessage

import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType

class ApplyBonusEffect(val bonusType: BonusesType) : EntityMessage
