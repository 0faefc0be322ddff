/*
 * Screens the layout can be in, such as battle select, garage or battle.
 */
package projects.tanks.multiplatform.commons.models.layout

enum class LayoutState {
	MATCHMAKING,
	BATTLE_SELECT,
	GARAGE,
	BATTLE,
	RELOAD_SPACE,
	CLAN
}
