/*
 * The three values a battle team can take: RED, BLUE or NONE.
 */
package projects.tanks.multiplatform.battleservice.model.battle.team

enum class BattleTeam {
  RED, BLUE, NONE
}
