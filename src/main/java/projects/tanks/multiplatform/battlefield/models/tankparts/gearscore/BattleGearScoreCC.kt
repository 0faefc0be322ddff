/*
 * Mutable holder of one gear score, zero unless given; toString prints it in brackets.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.gearscore

open class BattleGearScoreCC {

	var score: Int = 0

	constructor()

	constructor(score: Int) {
		this.score = score
	}

	override fun toString(): String {
		var result = "BattleGearScoreCC ["
		result += "score = " + score + " "
		result += "]"
		return result
	}
}
