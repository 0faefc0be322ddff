/*
 * Lists the ten kinds of condition a battle quest can track.
 */
package projects.tanks.multiplatform.battlefield.models.battlequest

enum class BattleQuestCondition(
) {
  DEAL_DAMAGE,
  KILL,
  KILL_BOSS,
  KILL_BOSS_TEAM,
  DELIVER_FLAG,
  DELIVER_FLAG_TEAM,
  DELIVER_BALL,
  DELIVER_BALL_TEAM,
  CAPTURE_POINT,
  FINISH_BATTLE
}
