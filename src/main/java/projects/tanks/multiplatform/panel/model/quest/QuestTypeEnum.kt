/*
 * Quest kinds: daily, weekly or main.
 */
package projects.tanks.multiplatform.panel.model.quest

enum class QuestTypeEnum {
	DAILY,
	WEEKLY,
	MAIN
}
