/*
 * Declares the handlers that MatchmakingGroupNotifyModelBase.invoke calls, one per incoming
 * group-notification method id.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

interface IMatchmakingGroupNotifyModelBase {
	fun addUser(userData: MatchmakingUserData)

	fun removeUser(userId: Long)

	fun userMountedItem(userData: MountItemsUserData)

	fun userNotReady(userId: Long)

	fun userReady(userId: Long)

}
