/*
 * Declares a targeting statistics model that adds no behaviour of its own beyond the inherited
 * base class and interface.
 */
package alternativa.tanks.models.battle.statistics.targetingmode

import projects.tanks.multiplatform.battlefield.models.statistics.targetingmode.ITargetingStatisticsModelBase
import projects.tanks.multiplatform.battlefield.models.statistics.targetingmode.TargetingStatisticsModelBase

class TargetingStatisticsModel : TargetingStatisticsModelBase(), ITargetingStatisticsModelBase{
}
