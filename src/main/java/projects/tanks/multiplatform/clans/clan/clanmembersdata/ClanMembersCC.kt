/*
 * Carries a list of UserData records, set by the second constructor or assigned later.
 */
package projects.tanks.multiplatform.clans.clan.clanmembersdata

class ClanMembersCC {
		public lateinit var users:List<UserData>

		public constructor(){
		}

		public constructor(
			users:List<UserData>){
			this.users = users
		}

		override fun toString(): String {
			var res = "ClanMembersCC ["
			// Throws if users was never assigned.
			res += "users = ${users} "
			return res + "]"
		}}
