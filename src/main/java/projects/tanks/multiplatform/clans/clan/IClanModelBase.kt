/*
 * Callbacks for clan server replies; ClanModelBase.invoke decodes each incoming call and invokes
 * the matching method here.
 */
package projects.tanks.multiplatform.clans.clan

interface IClanModelBase {

    fun alreadyInAccepted(uid: String)

    fun alreadyInClan(uid: String)

    fun alreadyInClanIncoming(uid: String, userId: Long)

    fun alreadyInClanOutgoing(uid: String)

    fun alreadyInUserOutgoing(uid: String, id: Long)

    fun maxMembers()

    fun userExist()

    fun userLowRank()

    fun userNotExist()
}
