/*
 * Entity message carrying the data of a bonus region to be shown.
 */
package alternativa.tanks.bonuses

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData

class ShowBonusRegionMessage(
    val region: BonusRegionData
) : EntityMessage
