/*
 * Holds the gold bonus model's construction data, which is the list of bonus regions, and prints
 * it for debugging.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.goldbonus

import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData

open class GoldBonusCC {
	/**
	 * The no-argument constructor leaves this unset, so reading it before assignment throws, and
	 * that includes calls to toString.
	 */
	lateinit var regionsData: List<BonusRegionData>
	constructor()
	constructor(regionsData: List<BonusRegionData>) {
		this.regionsData = regionsData
	}
	
	override fun toString(): String {
		var result = "GoldBonusCC ["
		result += "regionsData = " + regionsData + " "
		result += "]"
		return result
	}
}
