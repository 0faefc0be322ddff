package projects.tanks.multiplatform.clans.panel.foreignclan

/**
 * Calls back into the client with the outcome of viewing or requesting a foreign clan.
 */
interface IForeignClanModelBase {

//method showForeignClan
	fun showForeignClan(clanData : ForeignClanData  )

//method clanBlocked
	fun clanBlocked(reason : String  )

//method alreadyInClanOutgoing
	fun alreadyInClanOutgoing(clanName : String  )

//method alreadyInIncoming
	fun alreadyInIncoming(clanName : String  )

//method userSmallRankForAddClan
	fun userSmallRankForAddClan( )

//method onJoinClan
	fun onJoinClan(clanName : String  )

}
