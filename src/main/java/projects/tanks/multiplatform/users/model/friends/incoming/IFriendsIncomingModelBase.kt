/*
 * Callbacks of the incoming-friends model, each given the affected user's id.
 */
package projects.tanks.multiplatform.users.model.friends.incoming

interface IFriendsIncomingModelBase {
    fun onAdding(userId: Long)
    fun onRemoved(userId: Long)
}
