/*
 * Holds nine values for one hit: seven Float fields that default to zero and two lateinit String
 * names. The full constructor sets all nine.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.types

class HitTraceData {
	var armorPreEffectDamage: Float = 0f
	var colorResistDamage: Float = 0f
	var hullResistDamage: Float = 0f
	lateinit var killerTurretName: String
	var origDamage: Float = 0f
	var postHealth: Float = 0f
	var targetHealth: Float = 0f
	lateinit var targetHullName: String
	var weaponEffectsDamage: Float = 0f

	/**
	 * Leaves killerTurretName and targetHullName unset, so both must be assigned before toString
	 * or any other read.
	 */
	constructor()

	constructor(
			armorPreEffectDamage: Float,
			colorResistDamage: Float,
			hullResistDamage: Float,
			killerTurretName: String,
			origDamage: Float,
			postHealth: Float,
			targetHealth: Float,
			targetHullName: String,
			weaponEffectsDamage: Float
	) {
		this.armorPreEffectDamage = armorPreEffectDamage
		this.colorResistDamage = colorResistDamage
		this.hullResistDamage = hullResistDamage
		this.killerTurretName = killerTurretName
		this.origDamage = origDamage
		this.postHealth = postHealth
		this.targetHealth = targetHealth
		this.targetHullName = targetHullName
		this.weaponEffectsDamage = weaponEffectsDamage
	}

	/**
	 * Prints every field in declaration order as "name = value" followed by a space, so a zeroed
	 * object with names "a" and "b" gives "HitTraceData [armorPreEffectDamage = 0.0 ...
	 * killerTurretName = a ... targetHullName = b weaponEffectsDamage = 0.0 ]".
	 */
	override fun toString(): String {
		var res = "HitTraceData ["

		res += "armorPreEffectDamage = "
		res += "$armorPreEffectDamage "

		res += "colorResistDamage = "
		res += "$colorResistDamage "

		res += "hullResistDamage = "
		res += "$hullResistDamage "

		res += "killerTurretName = "
		res += "$killerTurretName "

		res += "origDamage = "
		res += "$origDamage "

		res += "postHealth = "
		res += "$postHealth "

		res += "targetHealth = "
		res += "$targetHealth "

		res += "targetHullName = "
		res += "$targetHullName "

		res += "weaponEffectsDamage = "
		res += "$weaponEffectsDamage "

		res += "]"
		return res
	}
}
