/*
 * Starting state of a team battle listing: each side's score and user list. The lists are
 * lateinit, so toString throws UninitializedPropertyAccessException until both are set; the scores
 * default to 0.
 */
package projects.tanks.multiplatform.battleselect.model.battle.team

import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

open class TeamBattleInfoCC {
  var scoreBlue: Int = 0

  var scoreRed: Int = 0

  lateinit var usersBlue: List<BattleInfoUser>

  lateinit var usersRed: List<BattleInfoUser>

	constructor() {
	}

	constructor(scoreBlue: Int, scoreRed: Int, usersBlue: List<BattleInfoUser>, usersRed: List<BattleInfoUser>) {
		this.scoreBlue = scoreBlue
		this.scoreRed = scoreRed
		this.usersBlue = usersBlue
		this.usersRed = usersRed
	}


	override fun toString() : String {
		var str = "TeamBattleInfoCC "

		str += "["
		str += "scoreBlue = ${scoreBlue} "
		str += "scoreRed = ${scoreRed} "
		str += "usersBlue = ${usersBlue} "
		str += "usersRed = ${usersRed} "
		str += "]"

		return str
	}
}
