/*
 * Callbacks of the accepted-friends model, each given the affected user's id.
 */
package projects.tanks.multiplatform.users.model.friends.acceptednotificator

interface IFriendsAcceptedNotificatorModelBase {
    fun onAdding(userId: Long)
    fun onRemoved(userId: Long)
}
