/*
 * Receives achievement activation and completion callbacks, with a message and prize on
 * completion. Both handlers have empty bodies, so these events dispatch nothing to the store from
 * this class.
 */
package tanks.client.html5.lobby.models.other

import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.achievements.model.Achievement
import projects.tanks.multiplatform.achievements.model.panel.AchievementPanelModelBase
import projects.tanks.multiplatform.achievements.model.panel.IAchievementPanelModelBase
import tanks.client.html5.lobby.redux.TOState

class AchievementPanelModel(
        private val gateway: ReduxToModelGateway<TOState>
) : AchievementPanelModelBase(), IAchievementPanelModelBase {
    override fun activateAchievement(achievement: Achievement) {
    }

    override fun completeAchievement(achievement: Achievement, message: String, prize: Int) {
    }
}
