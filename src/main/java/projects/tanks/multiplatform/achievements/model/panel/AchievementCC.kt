/*
 * Carries the achievements active when the panel model is built, decoded by the constructor codec
 * the panel model registers.
 */
package projects.tanks.multiplatform.achievements.model.panel

import projects.tanks.multiplatform.achievements.model.Achievement

class AchievementCC {
	lateinit var activeAchievements: List<Achievement>

	/**
	 * Leaves activeAchievements unset, so reading it, toString included, throws until it is
	 * assigned.
	 */
	constructor() : super()

	constructor(activeAchievements: List<Achievement>) : super() {
		this.activeAchievements = activeAchievements
	}

	override fun toString(): String {
		return buildString { append("AchievementCC").append(" [").append("activeAchievements").append(" = ").append(activeAchievements).append(" ") }.toString() + "]"
	}
}
