/*
 * Battle list actions to log, from selecting a battle to copying its link.
 */
package projects.tanks.multiplatform.tanksservices.model.logging.battlelist

enum class BattleSelectAction {
	SELECT_BATTLE,
	CHOOSE_MODE,
	CREATE_BATTLE,
	ENTER_TO_BATTLE,
	COPY_BATTLE_LINK
}
