/*
 * Declares an FPS statistics model that adds nothing beyond its inherited base class and
 * interface.
 */
package alternativa.tanks.models.battle.statistics.fps

import projects.tanks.multiplatform.battlefield.models.statistics.fps.FpsStatisticsModelBase
import projects.tanks.multiplatform.battlefield.models.statistics.fps.IFpsStatisticsModelBase

class FpsStatisticsModel : FpsStatisticsModelBase(), IFpsStatisticsModelBase {
}
