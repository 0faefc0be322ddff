/*
 * Holds a rank's lower and upper bounds as integers, both defaulting to zero, with a bracketed
 * toString.
 */
package projects.tanks.multiplatform.users.model.userbattlestatistics.rank

class RankBounds(

	var lowBound: Int = 0,

	var topBound: Int = 0
) {
	override fun toString(): String {
		var res = ""
		res += "RankBounds ["
		res += "lowBound = $lowBound " 
		res += "topBound = $topBound " 
		res += "]"
		return res
	}
}
