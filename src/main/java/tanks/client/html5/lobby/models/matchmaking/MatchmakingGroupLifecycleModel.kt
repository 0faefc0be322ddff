/*
 * Forwards group lifecycle requests from the Redux store to the server: leaving the group,
 * creating one and removing a member. The handlers are registered in objectLoaded and removed in
 * objectUnloaded, with this instance as the key. This class does not dispatch any actions back to
 * the store.
 */
package tanks.client.html5.lobby.models.matchmaking

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.IMatchmakingGroupLifecycleModelBase
import projects.tanks.multiplatform.battleselect.model.matchmaking.grouplifecycle.MatchmakingGroupLifecycleModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.CreateGroupSendToServer
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.LeaveGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions.RemoveUser

class MatchmakingGroupLifecycleModel(val gateway: ReduxToModelGateway<TOState>) : MatchmakingGroupLifecycleModelBase(), IMatchmakingGroupLifecycleModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(LeaveGroup::class) {
                // Takes no arguments because the server side identifies the group and user itself.
                server.leaveGroup()
            }
            add(CreateGroupSendToServer::class) {
                server.createGroup()
            }
            add(RemoveUser::class) {
                // The userId from the RemoveUser action is passed unchanged as the member to
                // remove.
                server.removeUser(it.userId)
            }
        }
    }
    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
