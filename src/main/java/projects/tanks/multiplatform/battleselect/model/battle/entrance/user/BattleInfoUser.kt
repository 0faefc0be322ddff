/*
 * Holds one player's entry in a battle listing: clan id, user id, score and a suspicious flag. The
 * empty constructor leaves them at zero and false until set, and toString prints all four.
 */
package projects.tanks.multiplatform.battleselect.model.battle.entrance.user

import alternativa.types.zeroInt64

open class BattleInfoUser {
  var clanId: Long = zeroInt64

  var user: Long = zeroInt64

  var score: Int = 0

  var suspicious: Boolean = false

	constructor() {
	}

	constructor(clanId: Long, score: Int, suspicious: Boolean, user: Long) {
		this.clanId = clanId
		this.score = score
		this.suspicious = suspicious
		this.user = user
	}


	override fun toString() : String {
		var str = "BattleInfoUser "

		str += "["
		str += "clanId = ${clanId} "
		str += "score = ${score} "
		str += "suspicious = ${suspicious} "
		str += "user = ${user} "
		str += "]"

		return str
	}
}
