/*
 * Declares the calls that ControlPointsModelBase.invoke forwards from the server: capture start
 * and stop by team, point progress and state, battle end, and tanks entering or leaving a point.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp

import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

interface IControlPointsModelBase {
	fun pointCaptureStarted(team: BattleTeam)
	fun pointCaptureStopped(team: BattleTeam)
	fun setPointProgress(pointId: Int, progress: Float, progressSpeed: Float)
	fun setPointState(pointId: Int, state: ControlPointState)
	fun stopBattle()
	fun tankEnteredPointZone(pointId: Int, tankId: Long)
	fun tankLeftPointZone(pointId: Int, tankId: Long)
}
