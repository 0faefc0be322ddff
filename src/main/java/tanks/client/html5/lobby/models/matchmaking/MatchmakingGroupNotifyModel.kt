/*
 * Copies server notifications about a matchmaking group's members into the Redux store. After
 * load, objectLoadedPost dispatches the full user list from initParam in a single action. Later
 * callbacks each dispatch one incremental change, such as adding or removing a user, updating
 * mounted items or changing readiness. Unloading the object dispatches LocalUserLeftGroup, so
 * losing this object counts as the local user leaving the group.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.client.model.ObjectLoadPostListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.IMatchmakingGroupNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingGroupCC
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingGroupNotifyModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData
import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MountItemsUserData
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.AddUser
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.InitMatchmakingGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.LocalUserLeftGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.UpdateMountItems
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.UpdateUserReadiness
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.UserRemoved

class MatchmakingGroupNotifyModel(val gateway: ReduxToModelGateway<TOState>) : MatchmakingGroupNotifyModelBase(), IMatchmakingGroupNotifyModelBase, ObjectLoadPostListener, ObjectUnloadListener {
    override fun objectLoadedPost() {
        // The Kotlin `as` cast throws if initParam is null or of another type, so this method
        // relies on the group data being set before the post-load step.
        val group = initParam as MatchmakingGroupCC
        gateway.dispatch(InitMatchmakingGroup(group.users))
    }
    override fun addUser(userData: MatchmakingUserData) {
        gateway.dispatch(AddUser(userData))
    }
    override fun removeUser(userId: Long) {
        // A removal by the server is dispatched as UserRemoved, which differs from RemoveUser, the
        // request the lifecycle model sends.
        gateway.dispatch(UserRemoved(userId))
    }
    override fun userMountedItem(userData: MountItemsUserData) {
        gateway.dispatch(UpdateMountItems(userData))
    }
    override fun userNotReady(userId: Long) {
        // Ready and not-ready share one action, with the boolean as the only difference.
        gateway.dispatch(UpdateUserReadiness(userId, false))
    }
    override fun userReady(userId: Long) {
        gateway.dispatch(UpdateUserReadiness(userId, true))
    }
    override fun objectUnloaded() {
        // This carries no user id because it always concerns the local user.
        gateway.dispatch(LocalUserLeftGroup)
    }
}
