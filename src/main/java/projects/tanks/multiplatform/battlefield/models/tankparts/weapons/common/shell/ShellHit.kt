/*
 * Holds one shell hit report: a shot id with lists of shell states and target positions, which
 * toString renders as text.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

open class ShellHit {
	var shotId: Int = 0

	/**
	 * Both lists are lateinit, so after the empty constructor, reading either one before it is
	 * assigned throws.
	 */
	lateinit var states: List<ShellState>

	lateinit var targets: List<TargetPosition>

	constructor()

	constructor(shotId: Int, states: List<ShellState>, targets: List<TargetPosition>) {
		this.shotId = shotId
		this.states = states
		this.targets = targets
	}

	override fun toString(): String {
		return "ShellHit [shotId = " + shotId + " " + "states = " + states + " " + "targets = " + targets + " " + "]"
	}

}
