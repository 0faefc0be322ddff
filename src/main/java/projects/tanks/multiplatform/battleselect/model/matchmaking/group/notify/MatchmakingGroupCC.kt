/*
 * Holds the group's user list, which is the constructor data decoded for the model.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

class MatchmakingGroupCC() {
	/**
	 * Must be assigned before reading, including before toString, or Kotlin throws.
	 */
	lateinit var users : List<MatchmakingUserData>


	constructor(users: List<MatchmakingUserData>) : this() {
		this.users = users
	}

	override fun toString(): String {
		var res = "MatchmakingGroupCC ["

		res += "users = "
		res += users
		res += " "

		res += "]"

		return res
	}

}
