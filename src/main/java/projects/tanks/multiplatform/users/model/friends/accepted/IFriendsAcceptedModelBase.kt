/*
 * Callbacks that FriendsAcceptedModelBase.invoke calls with a decoded user id.
 */
package projects.tanks.multiplatform.users.model.friends.accepted

interface IFriendsAcceptedModelBase {
    fun onAdding(userId: Long)
    fun onRemoved(userId: Long)
}
