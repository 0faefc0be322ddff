/*
 * Carries the argument of a notify call, holding whether a slot is available and the battle data,
 * which the model base decodes before passing it on.
 */
package projects.tanks.multiplatform.panel.model.battleinvite

import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

open class BattleInviteMessage() {
	
	var availableSlot: Boolean = false
	
	/**
	 * Left unset by the no-arg constructor, so toString throws until battleData is assigned.
	 */
	lateinit var battleData: BattleInfoData
	
	constructor(availableSlot: Boolean, battleData: BattleInfoData) : this() {
		this.availableSlot = availableSlot
		this.battleData = battleData
	}
	
	override fun toString(): String {
		var result = "BattleInviteMessage [availableSlot = ${availableSlot} "
		result += "battleData = ${battleData} "
		return result + "]" 
	}
}
