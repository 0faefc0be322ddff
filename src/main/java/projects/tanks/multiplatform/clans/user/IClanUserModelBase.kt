/*
 * Declares the callbacks a clan user client implements: most take no arguments, some carry a name
 * and a clan object, one a time span and one a flag.
 */
package projects.tanks.multiplatform.clans.user

import alternativa.client.type.IGameObject

interface IClanUserModelBase {



    fun alreadyInAccepted(name: String)



    fun alreadyInClan()


    fun alreadyInClanOutgoing(name: String, lightClan: IGameObject)


    fun alreadyInIncoming(name: String, clan: IGameObject)



    fun alreadyInOutgoing(name: String)



    fun clanBlocked()



    fun clanExist()



    fun clanIncomingRequestDisabled()



    fun clanNotExist()



    fun creatorLeaveOfClanIfEmptyClan()



    fun joinClan()


    /**
     * The restriction time arrives as whole seconds in an Int.
     */
    fun leftClan(restrictionTimeInSec: Int)



    fun removeClanBonuses()



    fun showAlertFullClan()



    fun updateStatusBonusesClan(canGiveBonusesClan: Boolean)



    fun userLowRank()
}
