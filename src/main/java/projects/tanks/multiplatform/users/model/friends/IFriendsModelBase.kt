/*
 * Declares callbacks for friend-request outcomes. Each takes a user id, a uid string, both, or
 * nothing.
 */
package projects.tanks.multiplatform.users.model.friends

interface IFriendsModelBase {
    fun acceptSuccess(userId: Long)
    fun acceptedLimitExceeded(uid: String)
    fun alreadyInAcceptedFriends(uid: String)
    fun alreadyInIncomingFriends(uid: String, userId: Long)
    fun alreadyInOutgoingFriends(uid: String)
    fun incomingLimitExceeded()
    fun yourAcceptedLimitExceeded()
}
