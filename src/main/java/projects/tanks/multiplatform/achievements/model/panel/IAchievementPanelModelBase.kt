/*
 * Handlers a subclass of the panel model base implements; invoke calls them with decoded
 * arguments.
 */
package projects.tanks.multiplatform.achievements.model.panel

import projects.tanks.multiplatform.achievements.model.Achievement

interface IAchievementPanelModelBase {
	fun activateAchievement(achievement: Achievement)

	fun completeAchievement(achievement: Achievement, message: String, prize: Int)
}
