/*
 * Carries what a matchmaking group model is constructed with: the grouped user ids and a flag for
 * whether any groups exist.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.group

class MatchmakingGroupInfoCC() {
	lateinit var groupUserIds:List<Long>
	var hasGroups:Boolean = false
	
	constructor(groupUserIds:List<Long>, hasGroups:Boolean):this() {		
		this.groupUserIds = groupUserIds
		this.hasGroups = hasGroups
	}
	
	/**
	 * Reading groupUserIds throws if the no-argument constructor was used and it was never
	 * assigned.
	 */
	override fun toString():String {
		var s = "MatchmakingGroupInfoCC [" 
		s += "groupUserIds = " + groupUserIds + " "
		s += "hasGroups = " + hasGroups + " "
		s += "]"
		return s
	}
	
}
