/*
 * Plain record of seven fields, decoded as the sendData argument. The no-argument constructor
 * leaves zero and null defaults, and the full constructor sets every field.
 */
package projects.tanks.multiplatform.clans.clan.clanmembersdata

import alternativa.types.zeroInt64
import projects.tanks.multiplatform.clans.clan.permissions.ClanPermission

class UserData {
		public var lastVisitTime:Long = zeroInt64
		public var userId:Long = zeroInt64
		public var dateInClanInSec:Int = 0
		public var deaths:Int = 0
		public var kills:Int = 0
		/**
		 * Nullable, so toString prints null when no permission is set.
		 */
		public var permission: ClanPermission? = null
		public var score:Int = 0

		public constructor(){
		}

		/**
		 * Parameters are listed alphabetically, not in field declaration order, so positional
		 * calls must follow this list, with lastVisitTime fourth and userId last.
		 */
		public constructor(
			dateInClanInSec:Int, 
			deaths:Int, 
			kills:Int, 
			lastVisitTime:Long, 
			permission: ClanPermission?, 
			score:Int, 
			userId:Long){
			this.dateInClanInSec = dateInClanInSec
			this.deaths = deaths
			this.kills = kills
			this.lastVisitTime = lastVisitTime
			this.permission = permission
			this.score = score
			this.userId = userId
		}

		override fun toString(): String {
			var res = "UserData ["
			res += "dateInClanInSec = ${dateInClanInSec} "
			res += "deaths = ${deaths} "
			res += "kills = ${kills} "
			res += "lastVisitTime = ${lastVisitTime} "
			res += "permission = ${permission} "
			res += "score = ${score} "
			res += "userId = ${userId} "
			return res + "]"
		}}
