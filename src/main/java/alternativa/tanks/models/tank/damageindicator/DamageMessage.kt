package alternativa.tanks.models.tank.damageindicator

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.user.damageindicator.DamageIndicatorType

/**
 * Entity message carrying damage type and amount to DamageIndicatorComponent, which colours by
 * type.
 */
class DamageMessage(val indicatorType: DamageIndicatorType, val damageAmount: Int) : EntityMessage
