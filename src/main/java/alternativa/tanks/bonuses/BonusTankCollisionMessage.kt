/*
 * Carries a bonus and the tank entity it collided with.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityMessage

class BonusTankCollisionMessage(
    val bonus: Bonus,
    val tank: BattleEntity
) : EntityMessage
