/*
 * Holds the user list that BattleDMInfoModelBase registers as this model's constructor data, and
 * prints it for debugging.
 */
package projects.tanks.multiplatform.battleselect.model.battle.dm

import projects.tanks.multiplatform.battleselect.model.battle.entrance.user.BattleInfoUser

class BattleDMInfoCC () {
	/**
	 * Stays unset after the no-argument constructor, and reading it then, including in toString,
	 * throws.
	 */
	lateinit var users: List<BattleInfoUser>

    constructor(users: List<BattleInfoUser>): this() {
		this.users = users
	}

	override fun toString(): String {
		var res: String = "BattleDMInfoCC ["
        res += "users = "
		res += users
		res += " "
		return res + "]"
	}
}
