/*
 * Holds the Terminator's construction data: a railgun config for the primary weapon, a rocket
 * launcher config for the secondary, and the secondary's kickback.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

open class TerminatorCC {
	lateinit var primaryCC:RailgunCC

	lateinit var secondaryCC:RocketLauncherCC

	var secondaryKickback:Float = 0f

	/**
	 * Leaves both configs unassigned, so reading them, toString included, throws until they are
	 * set.
	 */
	constructor()

	constructor(primaryCC:RailgunCC, secondaryCC:RocketLauncherCC, secondaryKickback:Float) {
		this.primaryCC = primaryCC
		this.secondaryCC = secondaryCC
		this.secondaryKickback = secondaryKickback
	}

	override fun toString():String {
		var result = "TerminatorCC ["
		result += "primaryCC = $primaryCC "
		result += "secondaryCC = $secondaryCC "
		result += "secondaryKickback = $secondaryKickback "
		result += "]"
		return result
	}


}
