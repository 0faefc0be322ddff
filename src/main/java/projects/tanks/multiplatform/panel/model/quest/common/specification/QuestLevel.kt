/*
 * Quest difficulty: easy, medium or hard.
 */
package projects.tanks.multiplatform.panel.model.quest.common.specification

enum class QuestLevel {
	EASY,
	MEDIUM,
	HARD
}
