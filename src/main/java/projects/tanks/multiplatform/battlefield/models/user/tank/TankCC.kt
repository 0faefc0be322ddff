package projects.tanks.multiplatform.battlefield.models.user.tank

import projects.tanks.multiplatform.battlefield.types.TankState
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * Holds the initial state of a tank model: health, whether the tank is local, its logic state and
 * team, and the distance and timeout limits for movement correction. Either build it empty and
 * assign the fields afterwards, or pass all seven to the second constructor; toString prints every
 * field.
 */
open class TankCC {
	var health: Short = 0
	var local: Boolean = false
	/**
	 * logicState and team are lateinit, so reading either one before it is assigned throws
	 * UninitializedPropertyAccessException, including through toString.
	 */
	lateinit var logicState: TankLogicState
	var movementDistanceBorderUntilTankCorrection: Int = 0
	var movementTimeoutUntilTankCorrection: Int = 0
	/**
	 * Nullable, unlike logicState and team, so toString prints null while it is unset.
	 */
	var tankState: TankState? = null
	lateinit var team: BattleTeam

	constructor() {
	}

	constructor(
			health: Short,
			local: Boolean,
			logicState: TankLogicState,
			movementDistanceBorderUntilTankCorrection: Int,
			movementTimeoutUntilTankCorrection: Int,
			tankState: TankState?,
			team: BattleTeam
	) {
		this.health = health
		this.local = local
		this.logicState = logicState
		this.movementDistanceBorderUntilTankCorrection = movementDistanceBorderUntilTankCorrection
		this.movementTimeoutUntilTankCorrection = movementTimeoutUntilTankCorrection
		this.tankState = tankState
		this.team = team
	}

	override fun toString(): String {
		var res = "TankCC ["
		res += "health = ${health.toString()} "
		res += "local = ${local} "
		res += "logicState = ${logicState} "
		res += "movementDistanceBorderUntilTankCorrection = ${movementDistanceBorderUntilTankCorrection.toString()} "
		res += "movementTimeoutUntilTankCorrection = ${movementTimeoutUntilTankCorrection.toString()} "
		res += "tankState = ${tankState} "
		res += "team = ${team} "
		res += "]"
		return res		}
}
