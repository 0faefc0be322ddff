/*
 * Declares four battlefield callbacks: finishing, restarting and starting a battle with round
 * parameters, and tracing a hit from HitTraceData.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.HitTraceData
import projects.tanks.multiplatform.battleservice.BattleRoundParameters

@Suppress("unused", "UNUS_PARAMETER", "UNUSED_PARAMETER")
interface IBattlefieldModelBase {
	fun battleFinish()

	fun battleRestart()

	fun battleStart(params: BattleRoundParameters)

	fun traceHit(hitTraceData: HitTraceData)

}
