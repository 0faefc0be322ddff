/*
 * Carries one flag, receiveBattleInvite, which defaults to false, and prints it as a bracketed
 * string.
 */
package projects.tanks.multiplatform.users.model.switchbattleinvite

class NotificationEnabledCC(

	var receiveBattleInvite: Boolean = false
) {
	override fun toString(): String {
		var res = ""
		res += "NotificationEnabledCC ["
		res += "receiveBattleInvite = $receiveBattleInvite " 
		res += "]"
		return res
	}
}
